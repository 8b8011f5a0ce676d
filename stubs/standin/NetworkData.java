// The stand-in server's app API data (read by NetworkEndpoints): the market's categories and
// presets, the preset files, the images, the splash ads and the subscription settings. Kept as a
// Java text block so the build compiles it with the server and it is found from any working folder.
// Values starting with /files/ are served by the server itself and handed out as absolute URLs;
// images are drawn by the server as plain colour PNGs of the given size.
package standin;

final class NetworkData {

    private NetworkData() {
    }

    static final String JSON = """
            {
              "upload_category": "community",
              "categories": [
                {"category_id": "featured", "name": "Featured", "is_available": 1, "p_type": 3, "sort": 1},
                {"category_id": "portrait", "name": "Portrait", "is_available": 1, "p_type": 1, "sort": 2},
                {"category_id": "street", "name": "Street", "is_available": 1, "p_type": 2, "sort": 3},
                {"category_id": "community", "name": "Community", "is_available": 1, "p_type": 1, "sort": 4},
                {"category_id": "archive", "name": "Archive", "is_available": 0, "p_type": 1, "sort": 5}
              ],
              "presets": [
                {"m_id": "101", "category_id": "featured", "name": "Morning Light", "desc": "Warm and soft", "icon": "/files/icon_101.png", "cover_1": "/files/cover_101.png", "cover_2": "/files/cover_101.png", "sample_graph_1": "/files/cover_101.png", "file": "/files/preset_101.json", "is_available": 1, "status": 1, "is_paid": 0, "sort": 1, "download_type": 1, "user": "Pomelo", "community_account": "pomelo", "account_type": "instagram", "account_link": "", "avatar": "/files/icon_101.png", "scenes": "portrait"},
                {"m_id": "102", "category_id": "portrait", "name": "Rose Skin", "desc": "Gentle portrait tones", "icon": "/files/icon_102.png", "cover_1": "/files/cover_102.png", "cover_2": "/files/cover_102.png", "sample_graph_1": "/files/cover_102.png", "file": "/files/preset_102.json", "is_available": 1, "status": 1, "is_paid": 1, "sort": 2, "download_type": 1, "user": "Pomelo", "community_account": "pomelo", "account_type": "instagram", "account_link": "", "avatar": "/files/icon_102.png", "scenes": "portrait"},
                {"m_id": "103", "category_id": "street", "name": "Grey City", "desc": "Faded street colours", "icon": "/files/icon_103.png", "cover_1": "/files/cover_103.png", "cover_2": "/files/cover_103.png", "sample_graph_1": "/files/cover_103.png", "file": "/files/preset_103.json", "is_available": 1, "status": 1, "is_paid": 0, "sort": 3, "download_type": 1, "user": "Pomelo", "community_account": "pomelo", "account_type": "instagram", "account_link": "", "avatar": "/files/icon_103.png", "scenes": "street"},
                {"m_id": "104", "category_id": "street", "name": "Night Neon", "desc": "Cool shadows", "icon": "/files/icon_103.png", "cover_1": "/files/cover_103.png", "cover_2": "/files/cover_103.png", "sample_graph_1": "/files/cover_103.png", "file": "/files/preset_103.json", "is_available": 0, "status": 1, "is_paid": 0, "sort": 4, "download_type": 1, "user": "Pomelo", "community_account": "pomelo", "account_type": "instagram", "account_link": "", "avatar": "/files/icon_103.png", "scenes": "street"}
              ],
              "files": {
                "preset_101.json": {"presetName": "Morning Light", "fade": {"enum": 1002, "alpha": 0.25, "tid": "fade"}, "white": {"enum": 1017, "alpha": 0.4, "tid": "white"}},
                "preset_102.json": {"presetName": "Rose Skin", "smoothSkin": {"enum": 1021, "alpha": 0.5, "tid": "smoothSkin"}, "blush": {"enum": 1025, "alpha": 0.3, "tid": "blush"}},
                "preset_103.json": {"presetName": "Grey City", "saturation": {"enum": 1003, "alpha": 0.2, "tid": "saturation"}, "structure": {"enum": 1006, "alpha": 0.6, "tid": "structure"}}
              },
              "images": {
                "icon_101.png": {"color": "#F2A65A", "width": 160, "height": 160},
                "icon_102.png": {"color": "#E8899A", "width": 160, "height": 160},
                "icon_103.png": {"color": "#7D8A96", "width": 160, "height": 160},
                "cover_101.png": {"color": "#F6C28B", "width": 540, "height": 720},
                "cover_102.png": {"color": "#F0B3BE", "width": 540, "height": 720},
                "cover_103.png": {"color": "#A3ADB6", "width": 540, "height": 720},
                "splash_1.png": {"color": "#FFB347", "width": 540, "height": 960}
              },
              "start_up": [
                {"number": 1, "type": 1, "picture": "/files/splash_1.png", "weight": 10, "link": {"id": 101, "url": "pomelo://presetInfo?item=101"}},
                {"number": 2, "type": 3, "picture": "/files/splash_1.png", "weight": 5, "link": {"id": 0, "url": "pomelo://premium"}}
              ],
              "subs": {
                "title": "Unlock every preset",
                "has_countdown": 0,
                "monthly": {"product_id": "monthly_subscription", "is_apply": false},
                "annually": {"product_id": "yearly_subscription", "is_apply": false}
              }
            }
            """;
}

#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied, links the
# app's and the AARs' resources with Debian's aapt, and writes R (for the app and each package that
# reads its own R) and Robolectric's test_config.properties.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.norsato.pomelo.filters.photo
# The project's own packages whose classes read their own R.
own_packages="com.nordadex.apm.trace:com.nordadex.apm.crash:com.renvozo.library.gidsdk:ext.web.view:web.view.support:webview.sdk.base:webview.bridge.kit"

unpack() { # $1 aar folder, $2 classes output
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      # aapt (v1) knows ids only as <item type="id">, not the newer <id> tag; nor does it take a
      # format on a framework attribute, or an id referenced before its "@+id".
      if [ -d "$dir/res" ]; then
        grep -rlZ '<id ' "$dir/res" | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' || true
        grep -rlZ 'name="android:' "$dir/res" | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' || true
        grep -rlZ '="@id/' "$dir/res" | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g' || true
      fi
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
extra="$own_packages"
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  --ignore-assets '!NOTICE.txt:!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~' \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS

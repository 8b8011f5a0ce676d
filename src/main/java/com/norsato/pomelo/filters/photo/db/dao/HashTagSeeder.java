/*
 * Seeds three default hashtag groups into hash_tag_entity. seedOnce checks a stored flag, queues
 * HashTagSeedTask on the priority executor and sets the flag; the task then calls
 * insertDefaultTags, which writes each group through HashTagDao.insertAndReturnId. The flag, not
 * what the table contains, decides whether seeding is queued, so it happens at most once while the
 * flag stays set.
 */
package com.norsato.pomelo.filters.photo.db.dao;

import com.norsato.pomelo.filters.photo.db.Database;
import com.norsato.pomelo.filters.photo.db.table.HashTagEntity;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;
import com.renvozo.library.application.BaseApplication;

public final class HashTagSeeder {
    public static void seedOnce() {
        PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
        // With a null config there is no flag to read or write, so seeding is skipped rather than
        // possibly repeated.
        if (config == null) {
            return;
        }
        if (config.getBoolean("HAS_LOAD_HASHTAGS", false)) {
            return;
        }
        // The flag is written right after queuing, before the task runs. A second call while the
        // task is still pending therefore stops at the flag check instead of queuing the task
        // twice.
        PriorityExecutors.getPriorityExecutor().execute(HashTagSeedTask.INSTANCE);
        config.putBoolean("HAS_LOAD_HASHTAGS", true);
    }

    public static void insertDefaultTags() {
        // This runs on the executor thread, and getInstance builds the database there if no caller
        // has built it yet.
        Database db = Database.getInstance(BaseApplication.getApplication());
        HashTagDao dao = db.getHashTagDao();
        
        // 插入默认hashtag分组
        HashTagEntity landscape = new HashTagEntity();
        landscape.setGroupName("Landscape");
        landscape.setSubTags("#landscape #nature #pomeloapp #photography #landscapephotography #travel #ig #naturephotography #sunset #sky #photooftheday #picoftheday #instagood #travelphotography #mountains #beautiful #photo #naturelovers #art #wanderlust #clouds #instagram #photographer #sun #view #sea #hiking #bhfyp");
        // The id is never set here, so when it is 0 the insert binds NULL and each group gets a
        // new row. Running this method twice would then leave two copies of each group, which the
        // flag in seedOnce prevents.
        dao.insertAndReturnId(landscape);
        
        HashTagEntity travel = new HashTagEntity();
        travel.setGroupName("Holiday");
        travel.setSubTags("#travel #travelphotography #pomeloapp #travelgram #photooftheday #photography #instagood #wanderlust #nature #instagram #instatravel #trip #amazing #landscape #traveling #love #adventure #travelblogger #view #beautiful #holiday #photo #explore #landscapephotography #fun #picoftheday #journey #travelingram");
        dao.insertAndReturnId(travel);
        
        HashTagEntity lifestyle = new HashTagEntity();
        lifestyle.setGroupName("Lifestyle");
        lifestyle.setSubTags("#lifestyle #photography #instagood #pomeloapp #love #style #photooftheday #life #fashion #picoftheday #motivation #travel #happy #fitness #follow #beauty #inspiration #bhfyp #luxury #beautiful #instagram #fun #nature #art #instadaily #instafashion #ootd #like #smile #me");
        dao.insertAndReturnId(lifestyle);
    }
}

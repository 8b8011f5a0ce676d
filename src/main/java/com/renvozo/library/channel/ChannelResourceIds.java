package com.renvozo.library.channel;

import com.norsato.pomelo.filters.photo.R;

/**
 * The resources the channel reader reads.
 */
final class ChannelResourceIds {

    private ChannelResourceIds() {
    }

    static final class Strings {
        static final int BUILD_TIMESTAMP = R.string.channel_build_timestamp;
        static final int BUILD_NUMBER = R.string.channel_build_number;
        static final int BUILD_TYPE = R.string.channel_build_type;
        static final int PROJECT_NAME = R.string.channel_project_name;
        /** Base64 X.509 public key that signs the channel payload; empty when none is set. */
        static final int PUBLIC_KEY = R.string.channel_public_key;

        private Strings() {
        }
    }
}

/*
 * Counts '@' and '#' in text by collecting regex matches. Because '.*?' is reluctant and nothing
 * follows it, each match is only the sign itself: "#cat #dog" yields ["#", "#"]. The counts
 * therefore equal the number of signs, not the length or number of distinct tags.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.nordadex.apm.core.trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagUtils {
    public static final String HASHTAG_REGEX = "#.*?";
    public static final String MENTION_REGEX = "@.*?";

    public static int countMentions(CharSequence charSequence) {
        MethodTrace.enter(6379);
        try {
            return findMatches(charSequence, MENTION_REGEX).size();
        } finally {
            MethodTrace.exit(6379);
        }
    }

    public static int countHashtags(CharSequence charSequence) {
        MethodTrace.enter(6378);
        try {
            return findMatches(charSequence, HASHTAG_REGEX).size();
        } finally {
            MethodTrace.exit(6378);
        }
    }

    public static List<String> findMatches(CharSequence charSequence, String str) {
        MethodTrace.enter(6380);
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            // str is compiled as a regular expression on every call, not matched as literal text.
            Matcher matcher = Pattern.compile(str).matcher(charSequence);
            while (matcher.find()) {
                // group() returns the whole match. Each find continues after the previous match,
                // so matches never overlap.
                arrayList.add(matcher.group());
            }
            return arrayList;
        } finally {
            MethodTrace.exit(6380);
        }
    }
}

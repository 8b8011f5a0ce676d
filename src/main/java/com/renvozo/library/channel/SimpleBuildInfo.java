/*
 * Immutable BuildInfo holding four strings given at construction; ChannelReader.readBuildInfo
 * creates it from string resources, passing empty strings rather than null for blank values.
 */
package com.renvozo.library.channel;

public class SimpleBuildInfo implements BuildInfo {

    private final String buildTimestamp;
    private final String buildNumber;
    private final String buildType;
    private final String projectName;

    /**
     * The argument order is timestamp, number, type, project name, matching the order
     * readBuildInfo passes them.
     */
    public SimpleBuildInfo(String buildTimestamp, String buildNumber, String buildType, String projectName) {
        this.buildTimestamp = buildTimestamp;
        this.buildNumber = buildNumber;
        this.buildType = buildType;
        this.projectName = projectName;
    }

    @Override
    public String getBuildTimestamp() {
        return buildTimestamp;
    }

    @Override
    public String getBuildType() {
        return buildType;
    }

    @Override
    public String getBuildNumber() {
        return buildNumber;
    }

    @Override
    public String getProjectName() {
        return projectName;
    }

    @Override
    public String toString() {
        // Format example: BuildInfo{timestamp='t', number='7', type='release', projectName='p'};
        // null fields print as null.
        return "BuildInfo{"
                + "timestamp='" + buildTimestamp + '\''
                + ", number='" + buildNumber + '\''
                + ", type='" + buildType + '\''
                + ", projectName='" + projectName + '\''
                + '}';
    }
}

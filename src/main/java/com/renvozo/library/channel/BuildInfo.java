package com.renvozo.library.channel;

/**
 * 构建信息，字段可能存在 {@code null} 值。
 */
public interface BuildInfo {

    /**
     * 获取构建的时间戳
     *
     * @return 时间戳
     */
    String getBuildTimestamp();

    /**
     * 获取构建类型
     *
     * @return 构建类型
     */
    @Deprecated
    String getBuildType();

    /**
     * 获取构建号
     *
     * @return 构建号
     */
    String getBuildNumber();

    /**
     * 获取项目名称
     *
     * @return 项目名称
     */
    @Deprecated
    String getProjectName();
}

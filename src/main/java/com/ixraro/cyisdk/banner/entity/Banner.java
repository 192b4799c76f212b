package com.ixraro.cyisdk.banner.entity;

/**
 * One banner: its image, what a click on it does (type 2 opens clickUrl, type 3 hands gameJson
 * to the game) and whether it is forced (shown without the "don't show again" checkbox).
 */
public class Banner {
    private final int id;
    private final int type;
    private final String url;
    private final String clickUrl;
    private final String gameJson;
    private final boolean isForced;

    public Banner(int id, int type, String url, String clickUrl, String gameJson, boolean isForced) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.clickUrl = clickUrl;
        this.gameJson = gameJson;
        this.isForced = isForced;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getGameJson() {
        return gameJson;
    }

    public boolean getIsForced() {
        return isForced;
    }
}

package com.briterel.dakahao.extra.bean.index;

/**
 * One related article under a card; classify_id 8 is a video, 12 an article.
 */
public class BeanRecommendContent {

    private int id;
    private int classify_id;
    private String title;
    private String url;
    private String video_time;

    public int getId() {
        return id;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_time() {
        return video_time;
    }
}

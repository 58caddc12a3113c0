/*
 * Holds a status code and a Data object with two lists: templates, each an id and a picture, and
 * categories. The categories form a tree through Classify.level.
 */
package com.briterel.dakahao.extra.bean.index;

import java.util.List;

/**
 * Card templates and card categories.
 */
public class ClassifyBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Template> template_data;
        private List<Classify> classify_data;

        public List<Template> getTemplate_data() {
            return template_data;
        }

        public List<Classify> getClassify_data() {
            return classify_data;
        }
    }

    public static class Template {

        /**
         * Boxed, so a template without an id yields null rather than 0.
         */
        private Integer id;
        private String img;

        public Integer getId() {
            return id;
        }

        public String getImg() {
            return img;
        }
    }

    public static class Classify {

        private Integer id;
        private String name;
        /**
         * Has the same type as its owner, so categories can nest to any depth. Nothing here
         * initializes the list, so a walk down the tree must check it for null at each level
         * before descending.
         */
        private List<Classify> level;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Classify> getLevel() {
            return level;
        }
    }
}

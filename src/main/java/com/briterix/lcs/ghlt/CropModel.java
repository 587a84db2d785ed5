package com.briterix.lcs.ghlt;

/**
 * Article models read by Gson from the article lists.
 */
public class CropModel {

    /**
     * One article: title, HTML content and the URL of its picture.
     */
    public static class Crop {
        private String title;
        private String content;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}

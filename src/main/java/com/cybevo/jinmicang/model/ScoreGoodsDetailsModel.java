/*
 * Holds the decoded detail of a points-shop item: a top-level data object with album strings,
 * price texts, a shop info block, SKUs, spec groups, reviews and recommendations, each nested type
 * mirroring one JSON object. spec_list gives named groups of option strings. Each skus entry
 * carries its own difference list, price text, integral_stock and thumbnail. None of the nested
 * types has a setter, so every value comes only from decoding.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/integral/goodsDetail. */
public class ScoreGoodsDetailsModel {

    /**
     * Zero when missing, as with every int field here.
     */
    private int code;
    private String msg;
    private String time;
    /**
     * Null if absent, and every value below is reached through it, so check it first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the key is missing rather than an empty list, as for every List field here.
         */
        private List<String> album;
        private List<MyAttributeBean> category_attribute_list;
        private InfoBean info;
        /**
         * price_text, market_price, freight and month_sale_num are strings, so any arithmetic must
         * parse them and cope with text that is not a number.
         */
        private String price_text;
        private List<MyServiceBean> service;
        /**
         * Each SKU pairs a difference list with its own price_text and integral_stock, so the
         * top-level price_text and a chosen SKU's price_text are separate values that can differ.
         */
        private List<SkusBean> skus;
        /**
         * Each entry is a named group of option strings held in item.
         */
        private List<SpecListBean> spec_list;
        private String city;
        /**
         * Splits into a summary in commentInfo and the individual reviews in commentList.
         */
        private CommentBean comment;
        private String content;
        private List<String> flag;
        private String freight;
        /**
         * These boolean flags read false when their keys are absent, so a missing has_video looks
         * the same as a reply that says false.
         */
        private boolean has_category_attribute;
        private boolean has_video;
        private boolean is_follow;
        /**
         * Null when absent even if has_video is true, because the two are decoded independently.
         */
        private String main_video;
        private String market_price;
        private String month_sale_num;
        private String name;
        /**
         * Each RecommendBean id is an int and reads 0 if its key is missing.
         */
        private List<RecommendBean> recommend;

        public List<String> getAlbum() {
            return album;
        }

        public List<MyAttributeBean> getCategory_attribute_list() {
            return category_attribute_list;
        }

        public InfoBean getInfo() {
            return info;
        }

        public String getPrice_text() {
            return price_text;
        }

        public List<MyServiceBean> getService() {
            return service;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public List<SpecListBean> getSpec_list() {
            return spec_list;
        }

        public String getCity() {
            return city;
        }

        public CommentBean getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public List<String> getFlag() {
            return flag;
        }

        public String getFreight() {
            return freight;
        }

        public boolean isHas_category_attribute() {
            return has_category_attribute;
        }

        public boolean isHas_video() {
            return has_video;
        }

        public boolean isIs_follow() {
            return is_follow;
        }

        public String getMain_video() {
            return main_video;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getMonth_sale_num() {
            return month_sale_num;
        }

        public String getName() {
            return name;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class CommentBean {

            private CommentInfoBean commentInfo;
            private List<CommentListBean> commentList;

            public CommentInfoBean getCommentInfo() {
                return commentInfo;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            /**
             * A single review, whose image list is null when the review's image key is absent.
             */
            public static class CommentListBean {

                private String avatar;
                private String content;
                private List<String> image;
                private String mobile;
                /**
                 * Kept as a float, so fractional values survive decoding, and it reads 0 when
                 * absent.
                 */
                private float score;

                public String getAvatar() {
                    return avatar;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getImage() {
                    return image;
                }

                public String getMobile() {
                    return mobile;
                }

                public float getScore() {
                    return score;
                }
            }

            /**
             * All five counts, including praisePercent, arrive as strings, so they must be parsed
             * before any arithmetic.
             */
            public static class CommentInfoBean {

                private String imageNum;
                private String middleNum;
                private String negativeNum;
                private String praiseNum;
                private String praisePercent;

                public String getImageNum() {
                    return imageNum;
                }

                public String getMiddleNum() {
                    return middleNum;
                }

                public String getNegativeNum() {
                    return negativeNum;
                }

                public String getPraiseNum() {
                    return praiseNum;
                }

                public String getPraisePercent() {
                    return praisePercent;
                }
            }
        }

        public static class RecommendBean {

            private int id;
            private String main_graph;
            private String name;
            private String price;

            public int getId() {
                return id;
            }

            public String getMain_graph() {
                return main_graph;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * item holds the option strings under the group name, in the order the reply lists them.
         */
        public static class SpecListBean {

            private List<String> item;
            private String name;

            public List<String> getItem() {
                return item;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Holds shop-level values: three degree strings each paired with a _level string, plus
         * follow_text, the shop id, name and shop_logo, all text except id.
         */
        public static class InfoBean {

            private String deliver_degree;
            private String deliver_degree_level;
            private String describe_degree;
            private String describe_degree_level;
            private String follow_text;
            private int id;
            private String name;
            private String service_degree;
            private String service_degree_level;
            private String shop_logo;

            public String getDeliver_degree() {
                return deliver_degree;
            }

            public String getDeliver_degree_level() {
                return deliver_degree_level;
            }

            public String getDescribe_degree() {
                return describe_degree;
            }

            public String getDescribe_degree_level() {
                return describe_degree_level;
            }

            public String getFollow_text() {
                return follow_text;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getService_degree() {
                return service_degree;
            }

            public String getService_degree_level() {
                return service_degree_level;
            }

            public String getShop_logo() {
                return shop_logo;
            }
        }

        /**
         * A single variant. Its difference is a list, while the goods difference in
         * RefundListModel is a single string, so the two are not interchangeable.
         */
        public static class SkusBean {

            private List<String> difference;
            private int id;
            /**
             * Stock arrives as a string, so a zero check must parse it rather than test for null.
             */
            private String integral_stock;
            private String price_text;
            private String thumbnail;

            public List<String> getDifference() {
                return difference;
            }

            public int getId() {
                return id;
            }

            public String getIntegral_stock() {
                return integral_stock;
            }

            public String getPrice_text() {
                return price_text;
            }

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}

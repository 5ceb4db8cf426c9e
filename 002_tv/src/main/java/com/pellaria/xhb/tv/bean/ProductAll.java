package com.pellaria.xhb.tv.bean;

import java.util.ArrayList;

/**
 * Answer of account/products: the month product first, then the year product.
 */
public class ProductAll extends CommentAll<ArrayList<ProductAll.Item>> {
    public static class Item {
        private String productId;
        private String remark;

        public String getProductId() {
            return productId;
        }

        public String getRemark() {
            return remark;
        }
    }
}

/*
 * Wraps a list of Product objects in the BaseBean response shape; getContent returns the stored
 * list itself, so edits to it change this response.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * Response listing products.
 */
public class ProductRes extends BaseBean {
    private ArrayList<Product> content;

    public ArrayList<Product> getContent() {
        return content;
    }

    public void setContent(ArrayList<Product> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ProductRes{" +
                "content=" + content +
                '}';
    }
}

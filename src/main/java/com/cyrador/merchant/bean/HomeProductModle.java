/*
 * Subclass of HomeModle that carries a list of Product; the list is stored and returned as is, and
 * its toString leaves out the inherited name.
 */
package com.cyrador.merchant.bean;

import java.util.ArrayList;

/**
 * A home module holding a list of products (hot or new goods).
 */
public class HomeProductModle extends HomeModle {
    private ArrayList<Product> content;

    public ArrayList<Product> getContent() {
        return content;
    }

    public void setContent(ArrayList<Product> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HomeProductModle{" +
                "content=" + content +
                '}';
    }
}

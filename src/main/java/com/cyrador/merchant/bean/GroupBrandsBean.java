/*
 * Id and name pair with plain accessors, both null until set; it must stay Serializable, or
 * serializing a GoodsList that holds it fails.
 */
package com.cyrador.merchant.bean;

import java.io.Serializable;

/**
 * One brand label of a root category on the goods tab. Serializable, as part of GoodsList.
 */
public class GroupBrandsBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Null fields print as null.
        return "GroupBrandsBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}

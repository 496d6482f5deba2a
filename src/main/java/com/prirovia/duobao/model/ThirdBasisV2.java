/*
 * A text and value pair with a URL for its detail page.
 */
package com.prirovia.duobao.model;

public class ThirdBasisV2 {
    public String text;
    public String value;
    public String detail_url;
}

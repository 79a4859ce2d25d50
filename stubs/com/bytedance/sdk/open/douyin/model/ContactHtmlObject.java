// Stand-in for the Douyin open SDK, written from this project's calls: util/ShareHelper fills in a
// web page (html, description, title) to share with a Douyin contact.
package com.bytedance.sdk.open.douyin.model;

public class ContactHtmlObject {
    private String html;
    private String discription;
    private String title;

    public void setHtml(String html) { this.html = html; }
    public String getHtml() { return html; }
    public void setDiscription(String discription) { this.discription = discription; }
    public String getDiscription() { return discription; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
}

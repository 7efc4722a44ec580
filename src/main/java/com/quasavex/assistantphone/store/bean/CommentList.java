/*
 * One page of comments plus the rating summary: comment count, average score and total pages. The
 * numbers default to 0, and getContent returns a new empty list for null content.
 */
package com.quasavex.assistantphone.store.bean;

import java.util.ArrayList;

public class CommentList {

    private int score_count = 0;
    private float complex_score = 0;
    private int page_total = 0;
    private ArrayList<Comment> content;

    public int getScoreCount() {
        return score_count;
    }

    public float getScoreAvg() {
        return complex_score;
    }

    public int getPageTotal() {
        return page_total;
    }

    public ArrayList<Comment> getContent() {
        return content == null ? new ArrayList<Comment>() : content;
    }
}

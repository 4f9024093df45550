/*
 * Serializable question model: an id, a category, two image strings, a disable flag, the answers
 * and an attached RequestReply. Only imageStr, disable and reply have setters; the other fields
 * can be filled only by reflection, as Gson does when Storage loads a QuestionSave from the
 * "question" or "error" key.
 */
package com.renlemex.who.models;

import com.renlemex.who.models.request.RequestReply;

import java.io.Serializable;
import java.util.List;

import app.model.Answer;

public class Question implements Serializable {
    private long id;
    private Category category;
    private String image;
    private String imageStr;
    private boolean disable;
    private List<Answer> answers;
    private RequestReply reply;

    public long getId() {
        return id;
    }

    public Category getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public RequestReply getReply() {
        return reply;
    }

    public void setReply(RequestReply reply) {
        this.reply = reply;
    }
} // class Question

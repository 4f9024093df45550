package com.renlemex.who.models;

import java.io.Serializable;
import java.util.List;

import app.model.QuestionAnswer;

/**
 * A set of questions with the answers given to them; kept under the "question" and "error" keys.
 */
public class QuestionSave implements Serializable {
    private List<Question> questions;
    /**
     * Only a setter: this value is written into the stored JSON but never read back through this
     * class.
     */
    private int correct;
    private List<QuestionAnswer> questionAnswers;
    /**
     * No setter, so only Gson fills this when it reads stored or server JSON.
     */
    private int level;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public List<QuestionAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<QuestionAnswer> questionAnswers) {
        this.questionAnswers = questionAnswers;
    }

    public int getLevel() {
        return level;
    }
} // class QuestionSave

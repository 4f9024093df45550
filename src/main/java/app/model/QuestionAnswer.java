package app.model;

import java.io.Serializable;

/**
 * The answer a user gave to a question.
 */
public class QuestionAnswer implements Serializable {
    public long userId;
    public long answerId;
    public long questionId;
} // class QuestionAnswer

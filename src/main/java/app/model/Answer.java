package app.model;

import java.io.Serializable;

/**
 * One of the four answers of a question.
 */
public class Answer implements Serializable {
    public long id;
    public String text;
    public boolean correct;
    public boolean answered;
} // class Answer

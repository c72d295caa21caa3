/*
 * Base for a puzzle with an answer and a latin flag; subclasses supply the completion state.
 */
package com.bravaren.template;

public abstract class Puzzle {

    private String answer;
    private boolean latin = false;

    public String getAnswer() {
        return answer;
    }

    public abstract boolean isCompleted();

    public boolean isLatin() {
        return latin;
    }

    public void setAnswer(String answer) {
        // Answers are stored uppercased with the default locale, so passing null throws
        // NullPointerException.
        this.answer = answer.toUpperCase();
    }

    public abstract void setCompleted(boolean value);

    public void setLatin(boolean value) {
        latin = value;
    }

}

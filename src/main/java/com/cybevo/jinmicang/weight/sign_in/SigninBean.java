package com.cybevo.jinmicang.weight.sign_in;

/**
 * One day of the sign-in streak: state 1 signed, -1 not yet; number is the day shown in the dot;
 * text is the label under it, e.g. "3天".
 */
public class SigninBean {
    private int state;
    private int number;
    private String text;

    public SigninBean(int state, int number, String text) {
        this.state = state;
        this.number = number;
        this.text = text;
    }

    public int getState() {
        return state;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}

package com.obvavo.support.model;

public class FaqAnswer {
    String answer;

    public FaqAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}

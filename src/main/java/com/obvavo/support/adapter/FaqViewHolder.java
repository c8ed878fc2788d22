package com.obvavo.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvavo.support.R;

public class FaqViewHolder extends RecyclerView.ViewHolder {
    TextView question;
    TextView answers;

    public FaqViewHolder(View itemView) {
        super(itemView);
        question = (TextView) itemView.findViewById(R.id.faqQuestion);
        answers = (TextView) itemView.findViewById(R.id.faqAnswers);
    }
}

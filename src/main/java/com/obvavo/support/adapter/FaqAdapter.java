package com.obvavo.support.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvavo.support.R;
import com.obvavo.support.model.FaqAnswer;
import com.obvavo.support.model.FaqItem;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqViewHolder> {
    List items;
    Context context;

    public FaqAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(LayoutInflater.from(context).inflate(R.layout.faqadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        FaqItem item = (FaqItem) items.get(position);
        StringBuilder answers = new StringBuilder();
        for (Object answer : item.getAnswers()) {
            if (answers.length() > 0) {
                answers.append("\n");
            }
            answers.append(((FaqAnswer) answer).getAnswer());
        }
        holder.question.setText(item.getQuestion());
        holder.answers.setText(answers);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

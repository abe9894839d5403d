/*
 * Shows each form page as a RecyclerView item whose container is refilled with one question row
 * per question. Every edit goes into the answers map, keyed by question id. The map belongs to the
 * caller, so typed answers outlive rebinding and paging, and a page bound again reads its fields
 * back from it.
 */
package com.zalnerix.questionnaires.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.gverreirosdofuturo.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

/** A pager item per form page: its questions, each with a field whose text goes into answers. */
class FormPagesAdapter(
    private val pages: List<FormMapper.Page>,
    private val answers: MutableMap<Int, String>
) : RecyclerView.Adapter<FormPagesAdapter.PageHolder>() {

    class PageHolder(val questions: ViewGroup) : RecyclerView.ViewHolder(questions)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_form_page, parent, false) as ViewGroup
    )

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Holders are reused across pages, so the previous page's rows are removed before this
        // page's rows are added.
        holder.questions.removeAllViews()
        pages[position].questions.forEach { question ->
            val view = LayoutInflater.from(holder.questions.context)
                .inflate(R.layout.item_form_question, holder.questions, false)
            view.findViewById<TextView>(R.id.tv_question_form).text = question.text
            view.findViewById<EditText>(R.id.et_answer_form).apply {
                setText(answers[question.id])
                // Attached after setText, so restoring a saved answer doesn't write it back;
                // clearing a field stores an empty string rather than removing the id.
                doAfterTextChanged { answers[question.id] = it.toString() }
            }
            holder.questions.addView(view)
        }
    }
}

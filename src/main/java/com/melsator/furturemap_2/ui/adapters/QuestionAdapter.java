/*
 * Renders the answer fields for one QuestionBean in a RecyclerView, and the question's mtype picks
 * the row kind. Type 0 shows radio options, type 1 shows text inputs, and type 2 builds a holder
 * that is given no data. Radio rows pass taps to ItemSelectListener. Text rows get hints, units, a
 * length limit for percent fields and an automatic keyboard on the first field, and they report
 * non-empty text to TextChangeListener. Both listeners are called directly from the rows, so they
 * must be set before the rows are tapped or typed into.
 */
package com.melsator.furturemap_2.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.model.bean.QuestionBean;
import com.melsator.furturemap_2.model.bean.QuestionEdit;
import com.melsator.furturemap_2.model.bean.RadioChoose;
import com.melsator.furturemap_2.util.TokenUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Public and overwritten by every getItemViewType call, so it holds whichever value was
     * computed last.
     */
    public int viewType = 0;
    private QuestionBean question;
    /**
     * Replaced by a new list on each text-row bind.
     */
    public ArrayList<String> answerValues;

    private final LayoutInflater inflater;
    /**
     * When true, text rows are prefilled from the stored answers.
     */
    private boolean readOnly = false;
    private boolean enabled = true;
    // year shown as hint on the first field; later fields count down by position
    private int startYear = 2017;

    public QuestionAdapter(Context context, QuestionBean question, boolean readOnly) {
        this.context = context;
        this.question = question;
        this.inflater = LayoutInflater.from(context);
        this.readOnly = readOnly;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
            default:
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Row count follows mtype. For example, mtype 0 with four radio options gives four rows,
        // mtype 1 with eight edits gives eight rows, and mtype 2 gives zero.
        return (getItemViewType(question.getMtype()) == 0) ? question.getmRadioChoose().size() :
                (question.getMtype() == 1) ? question.getQuestionEdits().size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored and the holder class follows mtype. An mtype outside 0
        // to 2 yields null.
        return (question.getMtype() == 0) ?
                new RadioViewHolder(inflater.inflate(R.layout.adapter_question_radio, null), context) :
                (question.getMtype() == 1) ? new EditTextViewHolder(inflater.inflate(R.layout.adapter_question_text, null), context) :
                        (question.getMtype() == 2) ? new EditViewHolder(inflater.inflate(R.layout.adapter_question_edit_two, null), context) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on mtype, matching the holder class built in onCreateViewHolder. A type-2
        // holder is cast, but nothing is bound to it.
        if (getItemViewType(question.getMtype()) == 0) {
            RadioViewHolder radioHolder = (RadioViewHolder) holder;
            radioHolder.bindRadio(question.getmRadioChoose(), position);
        } else if (getItemViewType(question.getMtype()) == 1) {
            EditTextViewHolder textHolder = (EditTextViewHolder) holder;
            textHolder.bindEdit(question.getQuestionEdits(), position);
        } else if (getItemViewType(question.getMtype()) == 2) {
            EditViewHolder textHolder = (EditViewHolder) holder;
        }
    }

    /**
     * The Handler is created on the calling thread's looper, which is the UI thread during
     * binding, and it toggles the keyboard 200 ms later.
     */
    public void showKeyboardDelayed(final boolean show, final EditText input) {
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard(show, input);
            }
        }, 200);
    }

    /**
     * Requests focus first so the keyboard has a target to attach to. The hide path reads the
     * input's window token, so it needs a non-null input.
     */
    protected void toggleKeyboard(boolean show, EditText input) {
        if (input != null) input.requestFocus();
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            mgr.showSoftInput(input, 0);
        } else {
            mgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public TextView text;
        public ImageView icon;
        public LinearLayout container;

        public RadioViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            text = (TextView) itemView.findViewById(R.id.radio_text);
            icon = (ImageView) itemView.findViewById(R.id.radio_choose_icon);
            container = (LinearLayout) itemView.findViewById(R.id.radio_choose_linear);
        }

        /**
         * The icon reflects isChoose. The click passes only the bound position, so changing the
         * choice flags and refreshing the rows is left to the listener.
         */
        public void bindRadio(final List<RadioChoose> radioBeen, final int position) {
            Log.i("tag", radioBeen.get(position).getName() + radioBeen.size());
            text.setText(radioBeen.get(position).getName());
            if (radioBeen.get(position).isChoose()) {
                icon.setBackgroundResource(R.mipmap.radio_choose);
            } else {
                icon.setBackgroundResource(R.mipmap.icon_circle);
            }
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemSelectListener.onSelect(position);
                }
            });
        }
    }

    class EditTextViewHolder extends RecyclerView.ViewHolder {

        TextView unit;
        EditText input;
        private Context context;
        private TextWatcher watcher;
        /**
         * Filters are captured once at construction, so a percent limit can be undone when this
         * holder is rebound to a non-percent field.
         */
        private InputFilter[] defaultFilters;

        public EditTextViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            unit = (TextView) itemView.findViewById(R.id.question_sub_content_unit);
            input = (EditText) itemView.findViewById(R.id.question_sub_content);
            defaultFilters = input.getFilters();
        }

        public void bindEdit(final List<QuestionEdit> editBeen, final int position) {
            answerValues = new ArrayList<String>();
            // With a stored select_type of "2" and at least six fields, read-only text comes from
            // getmList. Otherwise answerValues is filled from the bean at this position: index 0
            // gets valueA and every other index gets valueB. So position 0 shows bean 0's valueA
            // and position 2 shows bean 2's valueB.
            if (TokenUtils.loadTokens(context).getSelect_type().equals("2") && editBeen.size() >= 6) {
                if (readOnly) {
                    input.setText(editBeen.get(position).getmList());
                }
            } else {
                for (int i = 0; i < editBeen.size(); i++) {
                    if (i == 0) {
                        answerValues.add(i, editBeen.get(position).getValueA());
                    } else {
                        answerValues.add(i, editBeen.get(position).getValueB());
                    }
                }
                if (readOnly) {
                    input.setText(answerValues.get(position));
                }
            }
            // Hinttype 0 uses the percent hint. A hinttype other than 0 or 1 leaves the hint and
            // unit from the previous bind.
            if (editBeen.get(position).getHinttype() == 0) {
                input.setHint(R.string.question_text_hint_percent);
                unit.setText(editBeen.get(position).getType());
            } else if (editBeen.get(position).getHinttype() == 1) {
                // Only an 8-field question gets year hints. The year follows the position, so a
                // rebind on scroll shows the same year again.
                if (editBeen.size() == 8) {
                    // Counts down from startYear, so position 3 shows startYear minus 3 followed
                    // by 年.
                    input.setHint((startYear - position) + "年");
                } else {
                    input.setHint(R.string.question_text_hint);
                }
                unit.setText(editBeen.get(position).getType());
            }

            // Percent fields accept at most three characters. Other fields get the original
            // filters back, because the holder may have been used for a percent field before.
            if (editBeen.get(position).getType().contains("%")) {
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            } else {
                input.setFilters(defaultFilters);
            }
            // Only the first field opens the keyboard, after the delay set in showKeyboardDelayed.
            if (position == 0) {
                showKeyboardDelayed(true, input);
            }
            // Removes the watcher left by the previous bind, which is stored in the input's tag.
            // Otherwise a reused input would also report under its old position.
            if (input.getTag() instanceof TextWatcher) input.removeTextChangedListener((TextWatcher) input.getTag());
            watcher = new TextWatcher() {
                int previousLength = 0;
                int selectionStart = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousLength = s.length();
                    selectionStart = input.getSelectionStart();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (editBeen.get(position).getType().contains("%")) {
                        // For percent fields, text whose integer magnitude is 1000 or more is cut
                        // to its first two characters, so 1234 becomes 12. Calling setText runs
                        // this watcher again with the shorter text.
                        if (input.getText().toString().length() > 0 && Math.abs(Integer.parseInt(s.toString())) >= 1000) {
                            input.setText(s.toString().substring(0, 2));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is not reported, so clearing a field leaves the listener holding
                    // that field's last non-empty value.
                    if (!TextUtils.isEmpty(s.toString())) {
                        textChangeListener.onTextChanged2(position, s.toString());
                    }
                }
            };
            input.addTextChangedListener(watcher);
            // Kept in the tag so the next bind of this input can find this watcher and remove it.
            input.setTag(watcher);
        }
    }

    /**
     * Holds a grid and a "more" label. The label's click handler has an empty body, and
     * onBindViewHolder sets no data on this holder.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {

        public Context context;
        private TextView moreButton;
        private GridView grid;

        public EditViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            grid = (GridView) itemView.findViewById(R.id.list_jpbooks);
            moreButton = (TextView) itemView.findViewById(R.id.booksmore);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    private ItemSelectListener itemSelectListener;
    private TextChangeListener textChangeListener;

    public interface ItemSelectListener {
        void onSelect(int position);
    }

    public interface TextChangeListener {
        /**
         * Receives the row position and the whole current text of that field, not only the change.
         */
        void onTextChanged2(int position, String s);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener1) {
        textChangeListener = textChangeListener1;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener1) {
        itemSelectListener = itemSelectListener1;
    }
}

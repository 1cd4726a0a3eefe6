/*
 * Builds a labelled form row whose value is either typed into an EditText or shown in a TextView,
 * chosen once from the item_mode attribute. init inflates the row and reads the styled attributes.
 * It applies colours, icons, hint, title and input limits, and shows only the widget that matches
 * the mode. setValue and getValue then route to that same widget. Text edits toggle a clear button
 * and notify an OnEtValueChangeListener, and a pre-draw listener switches the displayed value's
 * alignment by its line count.
 */
package cn.pritavio.loansupermarket.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;

public class ItemLayout extends LinearLayout {
    /**
     * INPUT and SELECT serve both item_mode (editable versus display value) and item_input (free
     * text versus a restricted character set).
     */
    public static final int INPUT = 0;
    public static final int SELECT = 1;
    /**
     * Set only in init, so setValue, getValue and setHint always act on the widget picked there.
     */
    private int action_mode;
    private EditText etValue;

    private TextView tvTitle;
    private TextView tvUnit;
    private TextView tvValue;
    private ImageView ivLeft;
    private ImageView iv_x;
    private OnEtValueChangeListener listener;
    private ImageView ivMore;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The row is inflated and added first because the findViewById calls below search this
        // view's children.
        this.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_item, null), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        // The mode defaults to SELECT.
        this.action_mode = ta.getInteger(R.styleable.ItemLayout_item_mode, SELECT); // 输入模式
        // Resource ids default to 0, and the checks below treat 0 as not set.
        int item_drawable_left = ta.getResourceId(R.styleable.ItemLayout_item_drawableLeft, 0);
        int item_drawable_right = ta.getResourceId(R.styleable.ItemLayout_item_drawableRight, 0);
        // Caps the EditText's length at 18 characters unless item_maxLength is given.
        int maxLength = ta.getInt(R.styleable.ItemLayout_item_maxLength, 18); // 最大限制
        int input = ta.getInt(R.styleable.ItemLayout_item_input, INPUT); // 限制输入模式,默认是全部输入模式
        int tv_value_color = ta.getResourceId(R.styleable.ItemLayout_item_valueColor, 0);
        int tv_title_color = ta.getResourceId(R.styleable.ItemLayout_item_titleColor, 0);
        String text_title = ta.getString(R.styleable.ItemLayout_item_title);
        String hint = ta.getString(R.styleable.ItemLayout_item_hint);
        String tv_value = ta.getString(R.styleable.ItemLayout_item_value);
        String tv_unit = ta.getString(R.styleable.ItemLayout_item_unit);

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // after recycle.
        ta.recycle();

        this.etValue = (EditText) findViewById(R.id.ev_value);
        this.tvTitle = (TextView) findViewById(R.id.text);
        this.tvValue = (TextView) findViewById(R.id.tv_value);
        this.ivMore = (ImageView) findViewById(R.id.iv_more);
        this.ivLeft = (ImageView) findViewById(R.id.iv_left);
        this.iv_x = (ImageView) findViewById(R.id.iv_x);
        this.tvUnit = (TextView) findViewById(R.id.tv_unit);

        // setFilters replaces any filters from the layout, leaving only this length cap.
        etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (tv_value_color != 0) {
            tvValue.setTextColor(ContextCompat.getColor(getContext(), tv_value_color));
        }
        if (tv_title_color != 0) {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), tv_title_color));
        }

        if (input == INPUT) {
            etValue.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (input == SELECT) {
            // With item_input set to SELECT, the field offers a numeric keyboard and accepts only
            // the ten digits and the letters x, X, y and Y.
            etValue.setKeyListener(new NumberKeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }

                @Override
                protected char[] getAcceptedChars() {
                    return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X', 'y', 'Y'};
                }
            });
        }

        tvUnit.setText(tv_unit);
        tvValue.setText(tv_value == null ? "" : tv_value);

        // ivMore's visibility is set again further down from the mode alone, so in INPUT mode it
        // ends up hidden even when a right drawable is given.
        if (item_drawable_right != 0) {
            ivMore.setImageResource(item_drawable_right);
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

        if (item_drawable_left != 0) {
            ivLeft.setImageResource(item_drawable_left);
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }

        tvValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etValue.setVisibility(action_mode == INPUT ? VISIBLE : GONE);
        etValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvValue.setVisibility(action_mode == SELECT ? VISIBLE : GONE);
        ivMore.setVisibility(action_mode == SELECT ? VISIBLE : GONE);
        // The hint goes to whichever widget the mode shows.
        if (!TextUtils.isEmpty(hint) && action_mode == INPUT) {
            etValue.setHint(hint);
        } else if (!TextUtils.isEmpty(hint) && action_mode == SELECT) {
            tvValue.setHint(hint);
        }
        if (!TextUtils.isEmpty(text_title))
            tvTitle.setText(text_title);

        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while there is text; clearing through it runs
                // this watcher again, which hides the button and notifies the listener.
                if (TextUtils.isEmpty(editable)) {
                    iv_x.setVisibility(GONE);
                } else {
                    iv_x.setVisibility(VISIBLE);
                }
                // Fires on every change, including text set from code through setValue in INPUT
                // mode.
                if (listener != null) {
                    listener.onChanged();
                }
            }
        });

        iv_x.setOnClickListener(v -> etValue.setText(""));

        // Runs before every draw: a value that wraps onto more than one line is left-aligned and a
        // single line is right-aligned, replacing the RIGHT | CENTER_VERTICAL gravity set earlier.
        // Returning true lets the draw proceed.
        tvValue.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 获取tvValue控件的行数
                int line_value = tvValue.getLineCount();
                // 如果行数超过长度，则显示from_left,否则显示from_right
                tvValue.setGravity(line_value > 1 ? Gravity.LEFT : Gravity.RIGHT);
                return true;
            }

        });
    }

    /*设置值*/
    public void setValue(String result) {
        // Writes to the widget for the current mode; an action_mode other than INPUT or SELECT
        // writes nothing.
        switch (action_mode) {
            case INPUT:
                etValue.setText(result);
                break;
            case SELECT:
                tvValue.setText(result);
                break;
        }
    }

    public void setHint(String hint) {
        // In SELECT mode the hint comes only from the item_hint attribute; this method leaves it
        // unchanged.
        if (action_mode == INPUT) {
            etValue.setHint(hint);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    /**
     * value
     *
     * @return string
     */
    public String getValue() {
        // Returns an empty string rather than null when the active widget has no text.
        String s = "";
        switch (action_mode) {
            case INPUT:
                s = TextUtils.isEmpty(etValue.getText()) ? "" : etValue.getText().toString();
                break;
            case SELECT:
                s = TextUtils.isEmpty(tvValue.getText()) ? "" : tvValue.getText().toString();
                break;

        }
        return s;
    }

    public void setTextChangeListener(OnEtValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * An id of 0 hides the right icon and any other id shows it, whatever the mode.
     */
    public void setRightDrawble(@DrawableRes int drawbleId) {
        if (drawbleId != 0) {
            ivMore.setImageResource(drawbleId);
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Only the SELECT-mode TextView gets clicks through this method.
     */
    public void setValueClick(OnClickListener listener) {
        tvValue.setOnClickListener(listener);
    }

    public String getTitle() {
        String title = tvTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        return title;
    }

    public interface OnEtValueChangeListener {
        void onChanged();
    }

    /**
     * 只允许输入数字
     */
    public void setInputNumber() {
        // Replaces any key listener set in init, so the x, X, y and Y letters allowed there are no
        // longer accepted.
        etValue.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }
        });
    }
}

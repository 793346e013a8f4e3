/*
 * Header view that shows a quotation. It inflates its layout into itself, applies a font from
 * assets to the tag text, registers itself as the QuotationManager callback and asks for a
 * quotation. When the manager reports back through onResult, a success fills the content and
 * author text from the latest quotation, and a failure leaves the header untouched.
 */
package com.brinedor.read.quote;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.read.R;
import com.brinedor.read.comment.QuotationManager;
import com.brinedor.read.comment.Quotation;

public class QuoteHeader extends RelativeLayout implements View.OnClickListener, QuotationManager.QuotationCallback {

	private Context context;
	private TextView tagView;
	private TextView contentView;
	private TextView authorView;

    private Quotation quote;
	
	/**
	 * Both shorter constructors chain here, so every way of creating the header requests a
	 * quotation.
	 */
	public QuoteHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	public QuoteHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuoteHeader(Context context) {
		this(context, null);
	}
	
	private void initView() {
		inflate(context, R.layout.header_quote, this);
		tagView = (TextView) findViewById(R.id.tv_tag);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/SnellRoundhand Script.ttf");
		tagView.setTypeface(font);
		contentView = (TextView) findViewById(R.id.tv_content);
		authorView = (TextView) findViewById(R.id.tv_author);
		setOnClickListener(this);

        // The callback is set before the request, so a result delivered straight away still
        // reaches onResult.
        QuotationManager.getInstance().setCallback(this);
        QuotationManager.getInstance().requestQuotation();
	}

	@Override
	public void onClick(View v) {

	}

    @Override
    public void onResult(boolean success) {
        // Without a quotation the header stays as it is.
        if (!success) {
            return;
        }
        // The result is used without a null check, so getLatest must return a quotation whenever
        // success is reported.
        quote = QuotationManager.getInstance().getLatest();
        contentView.setText(quote.content);
        authorView.setText(quote.from);
    }

}

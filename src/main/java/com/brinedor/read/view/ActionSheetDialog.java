/*
 * Builds and immediately shows a bottom action sheet: the constructor inflates the sheet layout,
 * adds an optional disabled header button and one tappable button per map in dataList, then
 * creates an AlertDialog, shows it and swaps in the inflated view. Each map describes one button
 * through the KEY_ constants below. Item buttons carry their dataList index as a tag and share one
 * click listener, while the cancel button and the Back key get their own listener objects built
 * with this dialog. dismiss() closes the dialog once, and ActionSheetListener is the callback type
 * the owner registers.
 */
package com.brinedor.read.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.read.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionSheetDialog {

    /**
     * Map keys for one button: KEY_NAME expects a String, and KEY_TEXT_COLOR and KEY_TEXT_SIZE
     * expect Integer values; any other type makes the cast throw, and that button is left out.
     */
    public static String KEY_NAME = "str_name";
    public static String KEY_TEXT_COLOR = "str_text_color";
    public static String KEY_TEXT_SIZE = "str_text_size";
    public static String KEY_PRESS_STATE = "str_press_state";
    public static String KEY_ITEM_TAG="str_item_tag";
    /**
     * Package-private so other classes in this package can read it; it stays null until
     * setListener is called.
     */
    ActionSheetListener listener;
    private AlertDialog dialog;
    private LinearLayout itemContainer;
    private Button cancelButton;

    private Context context;

    /**
     * Created once and shared by the header and every item button; item buttons are told apart by
     * their Integer tag.
     */
    private View.OnClickListener itemClickListener = new TagClickListener(this);



    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }


    public ActionSheetDialog(Context context, ArrayList<HashMap<String, Object>> dataList, HashMap<String, Object> headerButton) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dailog_action_sheet, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.item_container);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CloseClickListener(this));


        // A null or empty header map adds no header.
        if ((headerButton != null) && (headerButton.size() > 0)) {
            addHeaderButton(headerButton);
        }

        for (int i = 0; i < dataList.size(); i++) {
            // Every item after the first gets a top line, and the first gets one whenever
            // headerButton is non-null, even if that map is empty. Example: three items and a null
            // header give lines above items 1 and 2 only.
            boolean b = (i > 0) ? true : ((i == 0) && (headerButton != null)) ? true : false;
            addItemButton(dataList.get(i), i, b);
        }

        dialog = new AlertDialog.Builder(context).create();
        // Taps outside the sheet do not close it.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.AnimBottom;
        dialog.getWindow().setAttributes(wmlp);
        // show() runs before setContentView so the AlertDialog first installs its own layout,
        // which the inflated sheet then replaces at full width and wrapped height.
        dialog.show();

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setOnKeyListener(new BackKeyListener(this));

    }

    private void addHeaderButton(HashMap<String, Object> headerButton) {
        if (headerButton != null) {
            try {
                Button btnHeader = new Button(context, null);

                if (headerButton.get(KEY_NAME) != null) {
                    btnHeader.setText((String) headerButton.get(KEY_NAME));
                } else {
                    btnHeader.setText("");
                }

                if (headerButton.get(KEY_TEXT_COLOR) != null) {
                    btnHeader.setTextColor((Integer) headerButton.get(KEY_TEXT_COLOR));
                } else {
                    btnHeader.setTextColor(context.getResources().getColor(R.color.color_btn_blue_txt));
                }


                if (headerButton.get(KEY_TEXT_SIZE) != null) {
                    btnHeader.setTextSize((Integer) headerButton.get(KEY_TEXT_SIZE));
                } else {
                    btnHeader.setTextSize(18);
                }

                btnHeader.setOnClickListener(itemClickListener);
                btnHeader.setGravity(Gravity.CENTER);

                // Disabled and without a background, the header reads as a title and does not
                // respond to taps despite the shared listener.
                btnHeader.setEnabled(false);
                btnHeader.setBackgroundResource(0);
                // Added last inside the try, so any failure above, such as a wrong value type,
                // leaves the header out and only prints the stack trace.
                itemContainer.addView(btnHeader);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void addItemButton(HashMap<String, Object> buttonInfo, int position, boolean hasTopLine) {
        try {

            // Local wrapper that shadows the field; it stacks the optional 1 px divider over the
            // 45 dp button and is then added to the sheet's container.
            LinearLayout itemContainer = new LinearLayout(context);
            itemContainer.setOrientation(LinearLayout.VERTICAL);
            if (hasTopLine == true) {
                View topLine = new View(context);
				LinearLayout.LayoutParams paramsLine=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				topLine.setLayoutParams(paramsLine);
                topLine.setBackgroundResource(R.color.normal_divider_color);
                itemContainer.addView(topLine);
            }

            Button btnItem = new Button(context, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TCommUtil.dip2px(context, 45));
            btnItem.setLayoutParams(params);


            if (buttonInfo.get(KEY_NAME) != null) {
                btnItem.setText((String) buttonInfo.get(KEY_NAME));
            } else {
                btnItem.setText("");
            }

            if (buttonInfo.get(KEY_TEXT_COLOR) != null) {
                btnItem.setTextColor((Integer) buttonInfo.get(KEY_TEXT_COLOR));
            } else {
                btnItem.setTextColor(context.getResources().getColor(R.color.color_btn_blue_txt));

            }


            if (buttonInfo.get(KEY_TEXT_SIZE) != null) {
                btnItem.setTextSize((Integer) buttonInfo.get(KEY_TEXT_SIZE));
            } else {
                btnItem.setTextSize(18);
            }

            btnItem.setBackgroundResource(R.drawable.btn_action_sheet);
            // The tag is the index in dataList, so a header does not shift it.
            btnItem.setTag(position);
            btnItem.setOnClickListener(itemClickListener);
            btnItem.setGravity(Gravity.CENTER);

            itemContainer.addView(btnItem);
            this.itemContainer.addView(itemContainer);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes any further call do nothing.
            dialog = null;
        }
    }


    /**
     * Callbacks the owner registers through setListener.
     */
    public interface ActionSheetListener {

        void onItemSelected(int itemId);

        void onCancel();
    }


}

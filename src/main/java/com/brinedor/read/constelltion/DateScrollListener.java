/*
 * Turns a scroll-picker selection index into the date key at that index and reports it to the
 * select view's listener, if one is set.
 */
package com.brinedor.read.constelltion;

class DateScrollListener implements ConstelltionDateScrollView.DateScrollListener {
    final ConstelltionSelectDateView view;

    DateScrollListener(ConstelltionSelectDateView constelltionSelectDateView) {
        view = constelltionSelectDateView;
    }

    @Override
    public void onSelectDate(int i) {
        if (view.listener != null) {
            view.listener.onDateSelected((String) view.dateKeys.get(i));
        }
    }
}

/*
 * Hides the last string in the list from the dropdown and shows it as greyed hint text in the
 * collapsed spinner.
 */
package co.sydetia.gr15kko.emoticon.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 스피너 설명 표시용 adapter
 */
public class HintAdapter extends ArrayAdapter<String>{
    public HintAdapter(Context context, int simple_spinner_item, List<String> items){
        super(context, simple_spinner_item, items);
    }

    // 마지막 항목은 목록에서 숨김
    public int getCount(){
        // With items [A, B, Pick one] the count is 2, so only A and B can be chosen; an empty list
        // gives -1.
        return super.getCount()-1;
    }

    // 숨긴 마지막 항목은 힌트로 표시
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Position equals the count only for the hidden last entry, such as position 2 of three
        // items.
        if (position == getCount()) {
            ((TextView)v.findViewById(android.R.id.text1)).setText("");
            ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
        }

        return v;
    }
}

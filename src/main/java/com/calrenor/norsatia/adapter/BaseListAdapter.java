/*
 * Backs a ListView of items that a subclass names through getName, sorted by the pinyin of those
 * names and grouped under capital letters. refreshItems copies and sorts the list, then rebuilds
 * letters in step with it, so letters.get(i) is the group letter of items.get(i). getView and
 * getPositionForSection both read that parallel list. A subclass only supplies getName; the name
 * goes to PinYinUtil, so how a null name behaves depends on that utility.
 */
package com.calrenor.norsatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrenor.norsatia.R;
import com.calrenor.norsatia.view.interaction.contact.PinYinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按名称拼音排序的字母索引列表，每组首行显示字母
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> items = new ArrayList<T>();
    /**
     * Group letter of each entry in items, at the same index; it is rebuilt together with items
     * and never changed on its own.
     */
    private List<String> letters = new ArrayList<String>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getName(T item);

    /**
     * 刷新列表，null即清空
     */
    public void refreshItems(List<T> list) {
        // Copies the caller's list, so later changes to it don't reorder the rows; null gives an
        // empty list.
        items = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        Collections.sort(items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return sortKey(a).compareTo(sortKey(b));
            }
        });
        letters = new ArrayList<String>();
        for (T item : items) {
            letters.add(letterOf(item));
        }
        notifyDataSetChanged();
    }

    /**
     * 字母在前，#组排最后，组内按全拼
     */
    private String sortKey(T item) {
        String letter = letterOf(item);
        // Prefixing the group letter makes groups sort first. '#' becomes '~', which
        // String.compareTo puts after 'Z', so a name spelled "zhang" keys as "Zzhang" and a name
        // with no letter keys as "~..." and lands last.
        return ("#".equals(letter) ? "~" : letter) + PinYinUtil.getFullSpell(getName(item));
    }

    /**
     * 名称拼音的首字母(大写)，非字母为#
     */
    private String letterOf(T item) {
        String spell = PinYinUtil.getFirstSpell(getName(item));
        // Only the first character counts, uppercased; an empty spell or a non A-Z first
        // character, such as a digit, falls into '#'.
        String letter = spell.length() == 0 ? "#" : spell.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * 该字母第一行的位置，没有时为-1
     */
    public int getPositionForSection(int section) {
        // section is read as a character code, e.g. 97 ('a') becomes "A". indexOf finds the
        // group's top row because items are sorted by letter first.
        String letter = String.valueOf((char) section).toUpperCase();
        return letters.indexOf(letter);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_layout, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.item_letter);
        TextView name = (TextView) convertView.findViewById(R.id.item_name);
        letter.setText(letters.get(position));
        // The letter header shows only on the first row of its group; rows are recycled, so
        // visibility is set again on every bind.
        letter.setVisibility(letters.indexOf(letters.get(position)) == position ? View.VISIBLE : View.GONE);
        name.setText(getName(items.get(position)));
        return convertView;
    }
}

/*
 * Tests DatePopup by firing its year and month wheels' selection listeners directly, confirming
 * with onClick and reading what the callback receives. Year index 0 is 2018 and month indices
 * count from zero, so indices 0 and 11 come back as 2018 and 12.
 */
package com.solbeno.reader.widget.popup;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatePopupTest {

    /** The year wheel starts on the year it reports; a past year offers December. */
    @Test
    public void startsOnCurrentYearAndPastYearsHaveAllMonths() throws Exception {
        int[] chosen = new int[2];
        DatePopup popup = new DatePopup(RuntimeEnvironment.getApplication(), (year, month) -> {
            chosen[0] = year;
            chosen[1] = month;
        });
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The year wheel opens on the current year, whose index is its distance from 2018; in
        // 2025, for example, that is index 7.
        assertEquals(currentYear - 2018, popup.lv_year.getSelectedItem());

        select(popup.lv_year, 0);
        select(popup.lv_month, 11);
        popup.onClick();
        assertEquals(2018, chosen[0]);
        assertEquals(12, chosen[1]);
    }

    private static void select(LoopView wheel, int index) throws Exception {
        Field listener = LoopView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((OnItemSelectedListener) listener.get(wheel)).onItemSelected(index);
    }
}

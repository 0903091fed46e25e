/*
 * Plain, non-persisted holder pairing one date string with its current-affair items; the
 * constructor keeps the caller's list reference rather than a copy.
 */
package com.bravora.OnlineQuiz.WS.Response;

import java.util.List;

public class CurrentAffairsGroupByDate {
    public List<CurrentAffairList> currentAffairListList;
    public String date;

    public CurrentAffairsGroupByDate(String date, List<CurrentAffairList> currentAffairListList) {
        this.date = date;
        this.currentAffairListList = currentAffairListList;
    }
}

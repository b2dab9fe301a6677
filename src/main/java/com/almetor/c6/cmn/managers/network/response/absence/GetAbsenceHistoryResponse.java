/*
 * Carries a list of saved absences alongside the base status, description and error code; the list
 * stays null until setListAbsencesSaved is called, as no constructor fills it.
 */
package com.almetor.c6.cmn.managers.network.response.absence;

import com.almetor.c6.cmn.managers.network.response.BaseResponse;
import com.almetor.c6.cmn.models.absence.AbsenceSaved;

import java.util.List;

public class GetAbsenceHistoryResponse extends BaseResponse {
    private List<AbsenceSaved> listAbsencesSaved;

    public List<AbsenceSaved> getListAbsencesSaved() {
        return listAbsencesSaved;
    }

    public void setListAbsencesSaved(List<AbsenceSaved> listAbsencesSaved) {
        this.listAbsencesSaved = listAbsencesSaved;
    }

}

/*
 * Remembers chat sessions in one shared enum instance so the team last shown for a tribe can be
 * looked up.
 */
package com.renvodex.app.tools;

import core_lib.domainbean_model.BannerList.SessionModel;

import java.util.ArrayList;
import java.util.List;

public enum LastChooseTeamFromTribeManager {
    getInstance;

    private List<SessionModel> sessionModelList = new ArrayList<SessionModel>();
    private SessionModel lastChatingPagerModel;

    public void setLastChatingPager(SessionModel sessionModel)
    {
        // Removing an equal entry before adding moves it to the end, so the list holds no
        // duplicates and stays in order of last use.
        if(sessionModelList.contains(sessionModel))
        {
            sessionModelList.remove(sessionModel);
        }
        sessionModelList.add(sessionModel);
    }

    public List<SessionModel> getSessionModelList() {
        return sessionModelList;
    }

    public String getLastPageTeamID(String tribeID)
    {
        String teamID = "";

        // Returns the first match from the front, which is the least recently recorded session of
        // that tribe, or an empty string if none matches.
        for (SessionModel sessionModel: sessionModelList) {
            if(sessionModel.getTribeID().equals(tribeID))
            {
                teamID = sessionModel.getTargetId();
                break;
            }
        }


        return teamID;
    }

}

/*
 * A click callback that receives an AppFaceModel whatever T is.
 */
package com.renvodex.app.app_face_list;

import core_lib.domainbean_model.AppFaceModel;

public interface OnCellClick<T> {
        public void onClick(AppFaceModel appFaceModel);
}

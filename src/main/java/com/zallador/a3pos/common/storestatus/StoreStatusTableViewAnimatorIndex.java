/*
 * Names the three states, 0 to 2, that an int annotated with this type may take: progress, success
 * and failed.
 */
package com.zallador.a3pos.common.storestatus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef(value = {0, 1, 2})
@interface StoreStatusTableViewAnimatorIndex {

    int PROGRESS = 0;
    int SUCCESS = 1;
    int FAILED = 2;

}

/*
 * Holds the state for a relation application detail screen as private mutable holders behind
 * read-only LiveData. Loading and submitting are busy flags that start at false, and the error and
 * success messages are one-shot SingleLiveEvent values.
 */
package com.live.honey.module.relation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event4.SingleLiveEvent
import com.live.honey.bean.relation.RelationApplyDetailData

class RelationApplyDetailViewModel(
  private val repository: RelationRepository
) : ViewModel() {

  private val mApplyDetail = MutableLiveData<RelationApplyDetailData>()
  val applyDetail: LiveData<RelationApplyDetailData> = mApplyDetail

  private val mLoading = MutableLiveData(false)
  val loading: LiveData<Boolean> = mLoading

  private val mErrorMessage = SingleLiveEvent<String>()
  val errorMessage: LiveData<String> = mErrorMessage

  private val mSuccessMessage = SingleLiveEvent<String>()
  val successMessage: LiveData<String> = mSuccessMessage

  private val mSubmitting = MutableLiveData(false)
  val submitting: LiveData<Boolean> = mSubmitting

}

/*
 * Base presenter type for message lists, bound to a MessageListView of items E.
 */
package com.live.honey.module.message

import mvp.BasePresenter

abstract class BaseMessageListPresenter<E> : BasePresenter<MessageListView<E>>()

package com.ralbetec.jalnoren.agreement.core.activity

/**
 * Dims the net error view while it is pressed (its click retries the load).
 */
class FailTouchListener : BackTouchListener()

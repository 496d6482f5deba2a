package com.prirovia.duobao.rx;

/**
 * Event sent through RxBus.
 */
public class TopupEvent {
}

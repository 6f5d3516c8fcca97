package com.prirenix.app000005.reader.turn;

/**
 * Event: hide the reader's share-income banner.
 */
public class EmptyReaderBean {
}

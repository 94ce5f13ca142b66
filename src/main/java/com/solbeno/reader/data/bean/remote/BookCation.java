package com.solbeno.reader.data.bean.remote;

import java.util.List;

/**
 * The categories of one gender.
 */
public class BookCation extends Bookbc<List<BookType>> {
}

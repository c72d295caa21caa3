package com.bravaren.template;

/**
 * The two alphabets puzzles are written in; filler letters are drawn from the puzzle's one.
 */
public final class Alphabet {
	public static final String LATIN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String CYRILLIC = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
	/**
	 * 26 letters, so latin indexes run from 0 to 25; the cyrillic one has 33 letters, Ё included.
	 */
	public static final int LATIN_SIZE = LATIN.length();
	public static final int CYRILLIC_SIZE = CYRILLIC.length();
}

/*
 * Holds two kinds of fixed lookup data: int arrays of attribute ids, and int constants that name
 * positions inside those arrays. A caller passes one of the arrays wherever a list of attribute
 * ids is wanted, then reads each value back at the position given by the matching index constant,
 * so an array and its constants are only correct together. Nothing is computed at run time and no
 * method is declared; every index is a compile-time constant, and each array is filled once during
 * class initialization. Many constants share a value because each one counts from zero within its
 * own array.
 */
package app.ids;

/** Styleable attribute id arrays and the indices of attributes within them. */
public final class ResourceIds {
  /**
   * An index constant is valid only below the length of the array it is used with; styleableA
   * holds 29 ids, so positions 0 through 28 exist there, and any constant of 29 or more read
   * against it falls outside the array.
   */
  public static final int indexA0 = 25;
  public static final int indexA2 = 2;
  public static final int indexA4 = 10;
  public static final int indexA5 = 46;
  public static final int indexB0 = 26;
  /**
   * indexB1, indexB3 and indexQ0 all hold 0; equal values are expected because each counts from
   * the start of a different array, so a constant must stay paired with its own array and never be
   * reused on another.
   */
  public static final int indexB1 = 0;
  public static final int indexB2 = 3;
  public static final int indexB3 = 0;
  public static final int indexB4 = 12;
  public static final int indexB5 = 47;
  public static final int indexC0 = 27;
  public static final int indexC1 = 1;
  public static final int indexC2 = 4;
  public static final int indexC3 = 1;
  public static final int indexC4 = 14;
  public static final int indexC5 = 48;
  public static final int indexD0 = 28;
  public static final int indexD2 = 5;
  public static final int indexD3 = 2;
  public static final int indexD5 = 49;
  public static final int indexE0 = 29;
  public static final int indexE2 = 6;
  public static final int indexE3 = 3;
  public static final int indexE4 = 0;
  public static final int indexE5 = 50;
  public static final int indexF0 = 30;
  public static final int indexF2 = 7;
  public static final int indexF3 = 4;
  public static final int indexF5 = 51;
  public static final int indexG0 = 31;
  public static final int indexG1 = 0;
  public static final int indexG2 = 8;
  public static final int indexG3 = 5;
  public static final int indexG4 = 0;
  /**
   * indexF5 is 51 and indexG5 jumps to 54, so no 5-suffixed constant names positions 52 or 53;
   * those entries still occupy their slots and must stay for the later positions to keep their
   * meaning.
   */
  public static final int indexG5 = 54;
  public static final int indexH0 = 32;
  public static final int indexH1 = 1;
  public static final int indexH2 = 9;
  public static final int indexH3 = 6;
  public static final int indexH4 = 1;
  public static final int indexH5 = 55;
  public static final int indexI0 = 33;
  public static final int indexI1 = 2;
  public static final int indexI3 = 7;
  public static final int indexI4 = 2;
  public static final int indexI5 = 56;
  public static final int indexJ0 = 34;
  public static final int indexJ4 = 3;
  public static final int indexJ5 = 57;
  public static final int indexK0 = 35;
  public static final int indexK2 = 0;
  public static final int indexK4 = 4;
  public static final int indexK5 = 58;
  public static final int indexL0 = 36;
  public static final int indexL2 = 1;
  public static final int indexL4 = 5;
  public static final int indexL5 = 59;
  /**
   * indexL0 is 36 and indexM0 is 38, so position 37 is not named by any 0-suffixed constant here;
   * removing that entry from its array would shift every later position down by one.
   */
  public static final int indexM0 = 38;
  public static final int indexM4 = 6;
  public static final int indexM5 = 60;
  public static final int indexN0 = 39;
  public static final int indexN2 = 0;
  public static final int indexN4 = 7;
  public static final int indexN5 = 61;
  public static final int indexO0b = 40;
  public static final int indexO2 = 1;
  public static final int indexO4 = 8;
  public static final int indexP4 = 9;
  /**
   * The 5-suffixed values restart at 0 here, run 0, 1, 2 through indexR5, then resume at indexa5 =
   * 20 and climb to indexN5 = 61, so 3 to 19 are never named by this group.
   */
  public static final int indexP5 = 0;
  public static final int indexQ0 = 0;
  public static final int indexQ2 = 0;
  public static final int indexQ3 = 0;
  /**
   * A shared suffix does not single out one array: indexA4, indexQ4 and indexa4 all equal 10, so
   * the suffix alone cannot tell a maintainer which array a constant belongs to.
   */
  public static final int indexQ4 = 10;
  public static final int indexQ5 = 1;
  public static final int indexR0 = 1;
  public static final int indexR2 = 1;
  public static final int indexR3 = 1;
  public static final int indexR4 = 11;
  public static final int indexR5 = 2;
  public static final int indexS0 = 2;
  public static final int indexS1 = 0;
  public static final int indexS3 = 2;
  public static final int indexS4 = 12;
  public static final int indexT0 = 3;
  public static final int indexT2 = 0;
  public static final int indexT3 = 3;
  public static final int indexT4 = 13;
  public static final int indexU0 = 4;
  public static final int indexU1 = 0;
  public static final int indexU2 = 1;
  public static final int indexU3 = 4;
  public static final int indexU4 = 14;
  public static final int indexV0 = 5;
  public static final int indexV1 = 1;
  public static final int indexV3 = 5;
  public static final int indexV4 = 15;
  public static final int indexW0 = 6;
  public static final int indexW1 = 2;
  public static final int indexW2 = 0;
  public static final int indexW3 = 6;
  public static final int indexW4 = 16;
  public static final int indexX1 = 3;
  public static final int indexX2 = 1;
  public static final int indexX3 = 7;
  public static final int indexX4 = 17;
  public static final int indexY1 = 4;
  public static final int indexY2 = 2;
  public static final int indexY3 = 8;
  public static final int indexY4 = 18;
  public static final int indexZ1 = 5;
  public static final int indexZ3 = 9;
  public static final int indexZ4 = 19;
  public static final int indexa2 = 6;
  public static final int indexa4 = 10;
  public static final int indexa5 = 20;
  public static final int indexb2 = 7;
  public static final int indexb4 = 11;
  public static final int indexb5 = 21;
  public static final int indexc0 = 0;
  public static final int indexc2 = 8;
  public static final int indexc4 = 12;
  public static final int indexc5 = 22;
  public static final int indexd0 = 2;
  public static final int indexd2 = 9;
  public static final int indexd4 = 13;
  public static final int indexd5 = 23;
  public static final int indexe0 = 3;
  public static final int indexe2 = 10;
  public static final int indexe4 = 14;
  public static final int indexe5 = 24;
  public static final int indexf0 = 4;
  public static final int indexf2 = 11;
  public static final int indexf4 = 15;
  public static final int indexf5 = 25;
  public static final int indexg0 = 5;
  public static final int indexg1 = 0;
  public static final int indexg2 = 12;
  public static final int indexg4 = 16;
  public static final int indexg5 = 26;
  public static final int indexh0 = 6;
  public static final int indexh1 = 1;
  public static final int indexh2 = 13;
  public static final int indexh4 = 17;
  public static final int indexh5 = 27;
  public static final int indexi0 = 7;
  public static final int indexi2 = 14;
  public static final int indexi4 = 18;
  public static final int indexi5 = 28;
  public static final int indexj0 = 8;
  public static final int indexj1 = 0;
  public static final int indexj2 = 15;
  public static final int indexj4 = 19;
  public static final int indexj5 = 29;
  public static final int indexk0 = 9;
  public static final int indexk1 = 1;
  public static final int indexk2 = 16;
  public static final int indexk3 = 0;
  public static final int indexk4 = 20;
  public static final int indexk5 = 30;
  public static final int indexl0 = 10;
  public static final int indexl1 = 2;
  /**
   * indexk2 is 16 and indexl2 is 19, leaving positions 17 and 18 unnamed in this run; only
   * constants whose array has at least 20 entries can use indexl2 and the values after it.
   */
  public static final int indexl2 = 19;
  public static final int indexl4 = 21;
  public static final int indexl5 = 31;
  public static final int indexm0 = 11;
  public static final int indexm1 = 3;
  public static final int indexm2 = 20;
  public static final int indexm4 = 22;
  public static final int indexm5 = 32;
  public static final int indexn0 = 12;
  public static final int indexn1 = 4;
  public static final int indexn3 = 0;
  public static final int indexn4 = 23;
  public static final int indexn5 = 33;
  public static final int indexo0c = 13;
  public static final int indexo1 = 5;
  public static final int indexo3 = 1;
  public static final int indexo4 = 24;
  public static final int indexo5 = 34;
  public static final int indexp0 = 14;
  public static final int indexp1 = 6;
  public static final int indexp2 = 1;
  public static final int indexp3 = 2;
  public static final int indexp5 = 35;
  public static final int indexq0 = 15;
  public static final int indexq1 = 7;
  public static final int indexq2 = 2;
  public static final int indexq3 = 3;
  public static final int indexq4 = 0;
  public static final int indexq5 = 36;
  public static final int indexr0 = 16;
  /**
   * indexr1 = 28 begins a second 1-suffixed run well above the earlier one that ended at indexp1 =
   * 6 and indexq1 = 7, and it reaches indexx1 = 36.
   */
  public static final int indexr1 = 28;
  public static final int indexr2 = 3;
  public static final int indexr3 = 4;
  public static final int indexr4 = 1;
  public static final int indexr5 = 37;
  public static final int indexs0 = 17;
  public static final int indexs1 = 29;
  public static final int indexs2 = 4;
  public static final int indexs3 = 5;
  public static final int indexs4 = 2;
  public static final int indexs5 = 38;
  public static final int indext0 = 18;
  public static final int indext1 = 30;
  public static final int indext2 = 5;
  public static final int indext3 = 6;
  public static final int indext4 = 3;
  public static final int indext5 = 39;
  public static final int indexu0 = 19;
  public static final int indexu1 = 31;
  public static final int indexu2 = 6;
  public static final int indexu3 = 7;
  public static final int indexu4 = 4;
  public static final int indexu5 = 40;
  /**
   * indexv and indexw carry no digit suffix and hold 0 and 1, the first two positions of whatever
   * array they are read against.
   */
  public static final int indexv = 0;
  public static final int indexv0 = 20;
  public static final int indexv1 = 32;
  public static final int indexv2 = 7;
  public static final int indexv3 = 8;
  public static final int indexv4 = 5;
  public static final int indexv5 = 41;
  public static final int indexw = 1;
  public static final int indexw0 = 21;
  /**
   * indexv1 is 32 and indexw1 is 35, so positions 33 and 34 are skipped; an array used with
   * indexx1 = 36 must hold at least 37 entries.
   */
  public static final int indexw1 = 35;
  public static final int indexw2 = 8;
  public static final int indexw3 = 9;
  public static final int indexw4 = 6;
  public static final int indexw5 = 42;
  public static final int indexx0 = 22;
  public static final int indexx1 = 36;
  public static final int indexx4 = 7;
  public static final int indexx5 = 43;
  public static final int indexy0 = 23;
  public static final int indexy2 = 0;
  public static final int indexy4 = 8;
  public static final int indexy5 = 44;
  public static final int indexz0 = 24;
  public static final int indexz1 = 0;
  public static final int indexz2 = 1;
  public static final int indexz4 = 9;
  public static final int indexz5 = 45;
  /**
   * indexD through indexJ form one unbroken run from 0 to 6, so the array they index needs at
   * least seven entries, and inserting an id before any of them moves every later one.
   */
  public static final int indexD = 0;
  public static final int indexE = 1;
  public static final int indexF = 2;
  public static final int indexG = 3;
  public static final int indexH = 4;
  public static final int indexI = 5;
  public static final int indexJ = 6;
  /**
   * indexN through indexY run from 0 to 11 without gaps; the highest, indexY = 11, requires an
   * array of at least 12 entries.
   */
  public static final int indexN = 0;
  public static final int indexO = 1;
  public static final int indexP = 2;
  public static final int indexQ = 3;
  public static final int indexR = 4;
  public static final int indexS = 5;
  public static final int indexT = 6;
  public static final int indexU = 7;
  public static final int indexV = 8;
  public static final int indexW = 9;
  public static final int indexX = 10;
  public static final int indexY = 11;
  /**
   * indexl through indexs run 0 to 7, eight consecutive positions; reordering the entries of their
   * array without renumbering these would make each constant read a different id.
   */
  public static final int indexl = 0;
  public static final int indexm = 1;
  public static final int indexn = 2;
  public static final int indexo = 3;
  public static final int indexp = 4;
  public static final int indexq = 5;
  public static final int indexr = 6;
  public static final int indexs = 7;
  /**
   * Order inside an array is part of its meaning: each index constant is a position, so inserting,
   * removing or reordering an id changes what every later position refers to. The same id can sit
   * at different positions in different arrays; the one at position 13 here is at position 3 in
   * styleableE.
   */
  public static final int[] styleableA = new int[]{
      2130968651,
      2130968658,
      2130968659,
      2130968825,
      2130968826,
      2130968827,
      2130968828,
      2130968829,
      2130968830,
      2130968914,
      2130968933,
      2130968934,
      2130968959,
      2130969071,
      2130969079,
      2130969085,
      2130969086,
      2130969089,
      2130969101,
      2130969121,
      2130969237,
      2130969366,
      2130969425,
      2130969432,
      2130969433,
      2130969539,
      2130969542,
      2130969628,
      2130969638
  };
  /**
   * A single-entry array, so 0 is its only valid index; its one id also opens styleableC1 and
   * styleableN1, where it is likewise at position 0.
   */
  public static final int[] styleableB = new int[]{
      16842931
  };
  /**
   * Its only id is also the first entry of styleableA0 and sits at position 3 in styleableT5, so
   * the same attribute is read through a different index in each.
   */
  public static final int[] styleableC = new int[]{
      16843071
  };
  /**
   * Holds no ids, so its length is 0 and every index, including 0, is out of range; Java throws
   * ArrayIndexOutOfBoundsException if any element of it is read.
   */
  public static final int[] styleableD = new int[]{

  };
  /**
   * Six ids whose first two match the first two of styleableA, so positions 0 and 1 name the same
   * ids in both arrays, while from position 2 onward the arrays differ.
   */
  public static final int[] styleableE = new int[]{
      2130968651,
      2130968658,
      2130968789,
      2130969071,
      2130969542,
      2130969638
  };
  public static final int[] styleableF = new int[]{
      2130968980,
      2130969105
  };
  /**
   * Eight ids, giving valid positions 0 through 7.
   */
  public static final int[] styleableG = new int[]{
      16842994,
      2130968705,
      2130968706,
      2130969225,
      2130969226,
      2130969363,
      2130969486,
      2130969501
  };
  /**
   * Entry for entry the same six ids as styleableK3, so an index valid in one names the same id in
   * the other, but the two are separate array objects.
   */
  public static final int[] styleableH = new int[]{
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533
  };
  /**
   * Two ids; the second is also the whole of styleableL3b and the first entry of styleableJ, so it
   * is read at position 1 here but position 0 in those.
   */
  public static final int[] styleableI = new int[]{
      16842960,
      16843161
  };
  public static final int[] styleableJ = new int[]{
      16843161,
      16843849,
      16843850,
      16843851
  };
  /**
   * Eight ids, positions 0 through 7.
   */
  public static final int[] styleableK = new int[]{
      16842964,
      16843919,
      16844096,
      2130968959,
      2130968981,
      2130969214,
      2130969215,
      2130969533
  };
  public static final int[] styleableT = new int[]{
      2130969527,
      2130969528,
      2130969530,
      2130969531
  };
  public static final int[] styleableU = new int[]{
      2130969212,
      2130969213
  };
  public static final int[] styleableX = new int[]{
      16843033,
      2130969518,
      2130969626,
      2130969627
  };
  /**
   * Four ids; the first is also at position 2 of styleableM3b.
   */
  public static final int[] styleableY = new int[]{
      16843074,
      2130969623,
      2130969624,
      2130969625
  };
  /**
   * Seven ids, positions 0 through 6.
   */
  public static final int[] styleableZ = new int[]{
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667
  };
  /**
   * Twenty-one ids, positions 0 through 20. Four of them recur in styleableP4: here they sit at
   * positions 15, 16, 19 and 20, while in styleableP4 they are its last four, positions 12 to 15,
   * so the same attribute needs a different index in each array.
   */
  public static final int[] styleableAa = new int[]{
      16842804,
      2130968645,
      2130968646,
      2130968647,
      2130968648,
      2130968649,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130968948,
      2130968949,
      2130968950,
      2130968951,
      2130969023,
      2130969046,
      2130969057,
      2130969144,
      2130969218,
      2130969581,
      2130969609
  };
  /**
   * The longest array here at 125 entries, positions 0 through 124; it is one of only two arrays
   * long enough for the largest index constant, indexN5 = 61, the other being styleableF4.
   */
  public static final int[] styleableBb = new int[]{
      16842839,
      16842926,
      2130968576,
      2130968577,
      2130968578,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968590,
      2130968591,
      2130968592,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968610,
      2130968611,
      2130968612,
      2130968613,
      2130968614,
      2130968644,
      2130968681,
      2130968698,
      2130968699,
      2130968700,
      2130968701,
      2130968702,
      2130968708,
      2130968709,
      2130968732,
      2130968739,
      2130968795,
      2130968796,
      2130968797,
      2130968798,
      2130968799,
      2130968800,
      2130968801,
      2130968808,
      2130968809,
      2130968816,
      2130968838,
      2130968930,
      2130968931,
      2130968932,
      2130968935,
      2130968937,
      2130968953,
      2130968954,
      2130968956,
      2130968957,
      2130968958,
      2130969085,
      2130969100,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969227,
      2130969228,
      2130969229,
      2130969230,
      2130969231,
      2130969232,
      2130969233,
      2130969234,
      2130969235,
      2130969392,
      2130969393,
      2130969394,
      2130969424,
      2130969426,
      2130969437,
      2130969439,
      2130969440,
      2130969441,
      2130969469,
      2130969470,
      2130969471,
      2130969472,
      2130969515,
      2130969516,
      2130969549,
      2130969592,
      2130969594,
      2130969595,
      2130969596,
      2130969598,
      2130969599,
      2130969600,
      2130969601,
      2130969604,
      2130969605,
      2130969641,
      2130969642,
      2130969644,
      2130969645,
      2130969698,
      2130969708,
      2130969709,
      2130969710,
      2130969711,
      2130969712,
      2130969713,
      2130969714,
      2130969715,
      2130969716,
      2130969717
  };
  /**
   * Seven ids, positions 0 through 6.
   */
  public static final int[] styleableCc = new int[]{
      2130968652,
      2130968662,
      2130968664,
      2130969087,
      2130969298,
      2130969375,
      2130969697
  };
  /**
   * Eleven ids; its last three, at positions 8 to 10, are the whole of styleableL1, where they sit
   * at positions 0 to 2.
   */
  public static final int[] styleableKk = new int[]{
      2130968660,
      2130968959,
      2130968991,
      2130968992,
      2130968993,
      2130968994,
      2130968995,
      2130969080,
      2130969386,
      2130969388,
      2130969389
  };
  /**
   * Twelve ids; its first two are the same as the first two of styleableKk, so positions 0 and 1
   * agree between those arrays.
   */
  public static final int[] styleableLl = new int[]{
      2130968660,
      2130968959,
      2130969111,
      2130969116,
      2130969118,
      2130969119,
      2130969123,
      2130969135,
      2130969136,
      2130969137,
      2130969143,
      2130969305
  };
  /**
   * Thirteen ids, positions 0 through 12.
   */
  public static final int[] styleableMm = new int[]{
      16843840,
      2130968660,
      2130968671,
      2130968672,
      2130968673,
      2130968674,
      2130968675,
      2130968677,
      2130968678,
      2130968679,
      2130969065,
      2130969475,
      2130969478
  };
  public static final int[] styleableZz = new int[]{
      2130968615
  };
  /**
   * Thirteen ids; its first is the single entry of styleableC.
   */
  public static final int[] styleableA0 = new int[]{
      16843071,
      16843072,
      2130968723,
      2130968724,
      2130968725,
      2130968727,
      2130968728,
      2130968729,
      2130968831,
      2130968832,
      2130968833,
      2130968834,
      2130968835
  };
  /**
   * Forty-one ids, positions 0 through 40; the pair held in styleableP2 appears here at positions
   * 36 and 37.
   */
  public static final int[] styleableB0 = new int[]{
      16842804,
      16842904,
      16842923,
      16843039,
      16843087,
      16843237,
      2130968735,
      2130968736,
      2130968737,
      2130968738,
      2130968740,
      2130968741,
      2130968742,
      2130968744,
      2130968745,
      2130968746,
      2130968747,
      2130968748,
      2130968749,
      2130968750,
      2130968755,
      2130968756,
      2130968757,
      2130968759,
      2130968782,
      2130968783,
      2130968784,
      2130968785,
      2130968786,
      2130968787,
      2130968788,
      2130968971,
      2130969078,
      2130969090,
      2130969094,
      2130969450,
      2130969475,
      2130969478,
      2130969483,
      2130969606,
      2130969610
  };
  /**
   * Seven ids, positions 0 through 6.
   */
  public static final int[] styleableP0 = new int[]{
      2130968734,
      2130968751,
      2130968752,
      2130968753,
      2130969474,
      2130969502,
      2130969503
  };
  /**
   * Seventeen ids, positions 0 through 16.
   */
  public static final int[] styleableX0 = new int[]{
      2130968792,
      2130968793,
      2130968836,
      2130968982,
      2130968983,
      2130968984,
      2130968985,
      2130968986,
      2130968987,
      2130968988,
      2130969301,
      2130969464,
      2130969466,
      2130969534,
      2130969628,
      2130969629,
      2130969640
  };
  public static final int[] styleableY0 = new int[]{
      2130969156,
      2130969157
  };
  /**
   * Three ids; the first is also the first of styleableK1.
   */
  public static final int[] styleableZ0 = new int[]{
      16843173,
      16843551,
      2130968616
  };
  public static final int[] styleableA1 = new int[]{
      16843015,
      2130968703,
      2130968710,
      2130968711
  };
  public static final int[] styleableB1 = new int[]{
      2130969140,
      2130969532
  };
  /**
   * Seven ids; position 0 holds the same id as styleableB.
   */
  public static final int[] styleableC1 = new int[]{
      16842931,
      2130969153,
      2130969154,
      2130969155,
      2130969200,
      2130969209,
      2130969210
  };
  /**
   * Eight ids, positions 0 through 7.
   */
  public static final int[] styleableD1 = new int[]{
      2130968641,
      2130968642,
      2130968665,
      2130968794,
      2130968947,
      2130969064,
      2130969514,
      2130969613
  };
  /**
   * Five ids, positions 0 through 4.
   */
  public static final int[] styleableE1 = new int[]{
      2130968959,
      2130968989,
      2130969078,
      2130969483,
      2130969487
  };
  /**
   * Two ids; the first is also the only entry of styleableY1b.
   */
  public static final int[] styleableF1 = new int[]{
      2130968669,
      2130968670
  };
  /**
   * Thirty-seven ids, positions 0 through 36; an index above 36 read against it would fall outside
   * the array.
   */
  public static final int[] styleableI1 = new int[]{
      16842766,
      2130968660,
      2130968661,
      2130968680,
      2130968959,
      2130968971,
      2130968996,
      2130968997,
      2130968998,
      2130968999,
      2130969000,
      2130969001,
      2130969002,
      2130969003,
      2130969004,
      2130969005,
      2130969006,
      2130969007,
      2130969008,
      2130969009,
      2130969010,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969078,
      2130969088,
      2130969300,
      2130969431,
      2130969450,
      2130969475,
      2130969478,
      2130969483,
      2130969693
  };
  public static final int[] styleableY1b = new int[]{
      2130968669
  };
  public static final int[] styleableA1b = new int[]{
      2130969131,
      2130969219
  };
  /**
   * Seven ids, positions 0 through 6.
   */
  public static final int[] styleableD1b = new int[]{
      2130969047,
      2130969048,
      2130969049,
      2130969050,
      2130969051,
      2130969052,
      2130969053
  };
  /**
   * Ten ids, positions 0 through 9.
   */
  public static final int[] styleableE1b = new int[]{
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969044,
      2130969054,
      2130969057,
      2130969058,
      2130969666
  };
  public static final int[] styleableF1b = new int[]{
      16843017,
      16843264,
      2130969059
  };
  /**
   * Twelve ids, positions 0 through 11.
   */
  public static final int[] styleableJ1 = new int[]{
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
  };
  public static final int[] styleableK1 = new int[]{
      16843173,
      16844052
  };
  public static final int[] styleableL1 = new int[]{
      2130969386,
      2130969388,
      2130969389
  };
  /**
   * Nine ids, positions 0 through 8.
   */
  public static final int[] styleableM1 = new int[]{
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130968934,
      2130968936,
      2130969304,
      2130969482
  };
  /**
   * Four ids; position 0 matches the single id of styleableB.
   */
  public static final int[] styleableN1 = new int[]{
      16842931,
      16842996,
      16842997,
      16843137
  };
  public static final int[] styleableO1 = new int[]{
      16843436,
      16843437
  };
  public static final int[] styleableP1 = new int[]{
      2130968653,
      2130968654,
      2130968655,
      2130968656
  };
  /**
   * Five ids, positions 0 through 4.
   */
  public static final int[] styleableQ1 = new int[]{
      2130969275,
      2130969276,
      2130969277,
      2130969278,
      2130969279
  };
  /**
   * One id, also found at position 2 of styleableL3.
   */
  public static final int[] styleableR1 = new int[]{
      16843296
  };
  /**
   * Twenty-one ids; its entries at positions 1 to 4 reappear as positions 0 to 3 of styleableX2,
   * an offset of one that any shared index logic would have to account for.
   */
  public static final int[] styleableT1 = new int[]{
      16842964,
      16843191,
      16843192,
      16843193,
      16843194,
      16843237,
      2130968660,
      2130968661,
      2130968845,
      2130968959,
      2130969089,
      2130969091,
      2130969092,
      2130969093,
      2130969095,
      2130969096,
      2130969450,
      2130969475,
      2130969478,
      2130969535,
      2130969536
  };
  public static final int[] styleableN2 = new int[]{
      2130968733,
      2130969474,
      2130969503
  };
  /**
   * Nine ids, positions 0 through 8.
   */
  public static final int[] styleableO2 = new int[]{
      16843277,
      2130968918,
      2130968919,
      2130968920,
      2130968921,
      2130969438,
      2130969719,
      2130969720,
      2130969721
  };
  /**
   * Ten ids; positions 0 to 3 hold the ids found at positions 1 to 4 of styleableT1.
   */
  public static final int[] styleableX2 = new int[]{
      16843191,
      16843192,
      16843193,
      16843194,
      2130969113,
      2130969124,
      2130969125,
      2130969132,
      2130969133,
      2130969137
  };
  /**
   * Ten ids, positions 0 through 9.
   */
  public static final int[] styleableI2 = new int[]{
      16843237,
      2130968726,
      2130968735,
      2130968737,
      2130969450,
      2130969475,
      2130969478,
      2130969529,
      2130969535,
      2130969536
  };
  /**
   * Same two ids in the same order as styleableM2, so positions 0 and 1 mean the same in both; the
   * second is also the single id of styleableN3.
   */
  public static final int[] styleableJ2 = new int[]{
      2130968710,
      2130969694
  };
  public static final int[] styleableM2 = new int[]{
      2130968710,
      2130969694
  };
  /**
   * Two ids that also open styleableX3 and sit side by side in longer arrays, for example at
   * positions 36 and 37 of styleableB0.
   */
  public static final int[] styleableP2 = new int[]{
      2130969475,
      2130969478
  };
  /**
   * Two ids that styleableV2 repeats after one extra leading entry, so each is one position later
   * there: 0 becomes 1 and 1 becomes 2.
   */
  public static final int[] styleableS2 = new int[]{
      16844159,
      2130969218
  };
  public static final int[] styleableV2 = new int[]{
      16842804,
      16844159,
      2130969218
  };
  /**
   * Six ids, positions 0 through 5.
   */
  public static final int[] styleableZ2 = new int[]{
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232
  };
  /**
   * Twenty-three ids, positions 0 through 22.
   */
  public static final int[] styleableA3 = new int[]{
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968589,
      2130968607,
      2130968609,
      2130968617,
      2130968824,
      2130969095,
      2130969096,
      2130969376,
      2130969481,
      2130969647
  };
  /**
   * Nine ids, positions 0 through 8.
   */
  public static final int[] styleableB3 = new int[]{
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130969430,
      2130969537
  };
  /**
   * Twenty-one ids, positions 0 through 20.
   */
  public static final int[] styleableC3 = new int[]{
      16842964,
      16842973,
      16843039,
      2130968959,
      2130969070,
      2130969111,
      2130969115,
      2130969117,
      2130969118,
      2130969119,
      2130969120,
      2130969124,
      2130969125,
      2130969126,
      2130969127,
      2130969128,
      2130969129,
      2130969130,
      2130969134,
      2130969137,
      2130969305
  };
  public static final int[] styleableD3 = new int[]{
      16843126,
      16843465,
      2130969383
  };
  public static final int[] styleableE3 = new int[]{
      2130969526
  };
  public static final int[] styleableF3 = new int[]{
      2130969696
  };
  public static final int[] styleableG3 = new int[]{
      2130969385,
      2130969391
  };
  /**
   * Twelve ids, positions 0 through 11.
   */
  public static final int[] styleableH3 = new int[]{
      16842948,
      16842987,
      16842993,
      2130969018,
      2130969019,
      2130969020,
      2130969021,
      2130969022,
      2130969152,
      2130969447,
      2130969513,
      2130969519
  };
  public static final int[] styleableI3 = new int[]{
      2130969106
  };
  public static final int[] styleableJ3 = new int[]{
      2130968676
  };
  /**
   * Seventeen ids, positions 0 through 16.
   */
  public static final int[] styleableL3 = new int[]{
      16842970,
      16843039,
      16843296,
      16843364,
      2130968782,
      2130968817,
      2130968925,
      2130969066,
      2130969097,
      2130969149,
      2130969434,
      2130969435,
      2130969467,
      2130969468,
      2130969538,
      2130969546,
      2130969701
  };
  /**
   * Ten ids, positions 0 through 9.
   */
  public static final int[] styleableM3 = new int[]{
      2130968840,
      2130968841,
      2130968842,
      2130968843,
      2130968844,
      2130968846,
      2130968847,
      2130968848,
      2130968849,
      2130968850
  };
  public static final int[] styleableX3 = new int[]{
      2130969475,
      2130969478,
      2130969535,
      2130969536
  };
  /**
   * Eighteen ids, positions 0 through 17.
   */
  public static final int[] styleableY3 = new int[]{
      16842788,
      16843078,
      16843486,
      16843487,
      2130969067,
      2130969068,
      2130969141,
      2130969142,
      2130969614,
      2130969615,
      2130969616,
      2130969620,
      2130969621,
      2130969622,
      2130969652,
      2130969653,
      2130969654,
      2130969655
  };
  public static final int[] styleableZ3 = new int[]{
      2130969510,
      2130969511,
      2130969512
  };
  /**
   * Eight ids, positions 0 through 7.
   */
  public static final int[] styleableA3b = new int[]{
      16843039,
      2130968608,
      2130968622,
      2130968657,
      2130968660,
      2130968661,
      2130968959,
      2130969296
  };
  public static final int[] styleableJ3b = new int[]{
      16842930,
      16843126,
      16843131,
      16843362,
      2130969425
  };
  /**
   * Holds exactly the six ids of styleableH in the same order.
   */
  public static final int[] styleableK3 = new int[]{
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533
  };
  public static final int[] styleableL3b = new int[]{
      16843161
  };
  /**
   * Fourteen ids, positions 0 through 13.
   */
  public static final int[] styleableM3b = new int[]{
      16843044,
      16843045,
      16843074,
      2130969485,
      2130969517,
      2130969547,
      2130969548,
      2130969550,
      2130969617,
      2130969618,
      2130969619,
      2130969651,
      2130969656,
      2130969657
  };
  /**
   * Its one id is the second entry of both styleableJ2 and styleableM2.
   */
  public static final int[] styleableN3 = new int[]{
      2130969694
  };
  public static final int[] styleableO3 = new int[]{
      16842754,
      16842994,
      16843087
  };
  /**
   * Twenty-five ids, positions 0 through 24.
   */
  public static final int[] styleableP3 = new int[]{
      2130969551,
      2130969552,
      2130969553,
      2130969554,
      2130969555,
      2130969556,
      2130969557,
      2130969558,
      2130969559,
      2130969560,
      2130969561,
      2130969562,
      2130969563,
      2130969564,
      2130969565,
      2130969566,
      2130969567,
      2130969568,
      2130969569,
      2130969570,
      2130969571,
      2130969572,
      2130969574,
      2130969575,
      2130969576
  };
  /**
   * Sixteen ids, positions 0 through 15; its last four also appear in styleableAa at other
   * positions.
   */
  public static final int[] styleableP4 = new int[]{
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969046,
      2130969057,
      2130969581,
      2130969609
  };
  public static final int[] styleableD4 = new int[]{
      2130969607
  };
  /**
   * Sixty-two ids, positions 0 through 61, so indexN5 = 61, the largest index constant in this
   * class, names its final entry; appending is harmless to existing positions, but any removal
   * would put that constant out of range.
   */
  public static final int[] styleableF4 = new int[]{
      16842766,
      16842906,
      16843088,
      2130968686,
      2130968687,
      2130968688,
      2130968689,
      2130968690,
      2130968691,
      2130968692,
      2130968693,
      2130968694,
      2130968695,
      2130968696,
      2130968851,
      2130968852,
      2130968853,
      2130968854,
      2130968855,
      2130968856,
      2130968963,
      2130968964,
      2130968965,
      2130968966,
      2130968967,
      2130968968,
      2130968973,
      2130968974,
      2130968975,
      2130968976,
      2130968977,
      2130968978,
      2130968979,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969081,
      2130969082,
      2130969083,
      2130969084,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969399,
      2130969419,
      2130969420,
      2130969421,
      2130969427,
      2130969428,
      2130969429,
      2130969475,
      2130969478,
      2130969521,
      2130969522,
      2130969523,
      2130969524,
      2130969525,
      2130969543,
      2130969544,
      2130969545
  };
  public static final int[] styleableO5 = new int[]{
      16842804,
      2130968969,
      2130968970
  };
  /**
   * Thirty ids; the six ids at positions 3 to 8 of styleableA appear here at positions 5 to 10, in
   * the same order but two slots later.
   */
  public static final int[] styleableS5 = new int[]{
      16842927,
      16843072,
      2130968704,
      2130968790,
      2130968791,
      2130968825,
      2130968826,
      2130968827,
      2130968828,
      2130968829,
      2130968830,
      2130969237,
      2130969238,
      2130969297,
      2130969305,
      2130969364,
      2130969365,
      2130969425,
      2130969539,
      2130969540,
      2130969541,
      2130969628,
      2130969630,
      2130969631,
      2130969632,
      2130969633,
      2130969634,
      2130969635,
      2130969636,
      2130969637
  };
  /**
   * Seven ids; position 3 matches the only id of styleableC.
   */
  public static final int[] styleableT5 = new int[]{
      16842804,
      16842965,
      16842998,
      16843071,
      16843072,
      16843087,
      2130968660
  };
  /**
   * Five ids, positions 0 through 4.
   */
  public static final int[] styleableU5 = new int[]{
      16842752,
      16842970,
      2130969387,
      2130969390,
      2130969611
  };
  public static final int[] styleableV5 = new int[]{
      16842964,
      2130968660,
      2130968661
  };
  public static final int[] styleableW5 = new int[]{
      16842948
  };
  /**
   * Three ids, positions 0 through 2; as the last array it follows the same rule as all the
   * others, that its order must match the index constants read against it.
   */
  public static final int[] styleableX5 = new int[]{
      16842960,
      16842994,
      16842995
  };
}

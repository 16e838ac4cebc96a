# Rewrites resource XML written for aapt2 / compileSdk 31+ into what Debian's aapt1 (Android 10,
# framework-res API 29) accepts.  Usage: find RES -name '*.xml' | perl aapt1-fix.pl   (ONE res dir; edits in place)
# (res/*-v30+ dirs, which use API 31 framework attrs and colors, are skipped by aapt --max-res-version 29.)
chomp(my @files = <STDIN>);
my (%macro, %txt);
for my $f (@files) {
  local $/; open my $h, '<', $f or die "$f: $!"; $txt{$f} = <$h>; close $h;
  $macro{$1} = $2 while $txt{$f} =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
}
for my $f (@files) {
  my $t = $txt{$f}; my $o = $t;
  # <id name="x"/> (aapt2 only; lifecycle, savedstate, activity)
  $t =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  # <macro> (aapt2 only; material 1.9.0 has 341): drop the definitions, inline @macro/x at the use sites
  $t =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
  for (1..5) { last unless $t =~ s{\@macro/([A-Za-z0-9_.]+)}{$macro{$1} // die "$f: unknown \@macro/$1\n"}ge }
  # format= on an android: attr inside a declare-styleable (constraintlayout): aapt1 reads it as a redefinition
  $t =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")}{$1$2}g;
  $t =~ s{(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g;
  # android:lStar (API 31) in core's ColorStateListItem styleable: a local attr android_lStar keeps the
  # field name R.styleable.ColorStateListItem_android_lStar that androidx.core's code reads
  $t =~ s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  # a fraction in <dimen> (material: m3_fab_corner_size 30%)
  $t =~ s{<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  # forward @id/x references in layouts (appcompat, material): aapt1 needs @+id/x
  $t =~ s{"\@id/}{"\@+id/}g if $f =~ m{/layout[^/]*/[^/]+$};
  if ($t ne $o) { open my $w, '>', $f or die "$f: $!"; print $w $t; close $w }
}

#!/usr/bin/env bash
# Finds the Java files of the Toro server build (001_de, 002_api, 003_api) that do not compile yet and
# writes them as the maven-compiler <excludes> list of 001_de/pom.xml (between the build-excludes markers).
# It compiles all files with javac (classpath from Maven), drops every file that has an error and repeats
# until the rest compiles cleanly. Run from anywhere: bash 001_de/build-excludes.sh
set -euo pipefail
cd "$(dirname "$0")"
roots=(src/main/java ../002_api/src/main/java ../003_api/src/main/java)
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT

# the stand-in libraries that 001_de needs (gwtsl, wings) must be in the local repository
(cd .. && mvn -B -ntp -q install -N && mvn -B -ntp -q install -pl stubs,stubs/gwtsl,stubs/wings -DskipTests) >&2
mvn -B -ntp -q dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$work/cp.txt" >/dev/null
for r in "${roots[@]}"; do find "$r" -name '*.java'; done | sort > "$work/all.txt"
cp "$work/all.txt" "$work/in.txt"
: > "$work/out.txt"
: > "$work/reasons.txt"
# Files that compile but whose beans cannot be wired yet (a bean they need is still missing) stay out too:
# one path a line in not-wired.txt, relative to 001_de; the files that need them then drop out by themselves.
if [ -s not-wired.txt ]; then
	grep -v '^#' not-wired.txt | grep . > "$work/nw.txt" || true
	cat "$work/nw.txt" >> "$work/out.txt"
	grep -vxF -f "$work/nw.txt" "$work/all.txt" > "$work/in.txt" || true
fi

round=0
while :; do
	round=$((round + 1))
	rm -rf "$work/classes" && mkdir "$work/classes"
	if javac -d "$work/classes" -cp "$(cat "$work/cp.txt")" -sourcepath "" -implicit:none -proc:none \
		-encoding UTF-8 --release 17 -nowarn -Xmaxerrs 1000000 -Xlint:none @"$work/in.txt" > "$work/log.txt" 2>&1; then
		break
	fi
	grep -oE '^[^ :]+\.java:[0-9]+: error' "$work/log.txt" | sed -E 's/:[0-9]+: error$//' | sort -u > "$work/bad.txt"
	if [ ! -s "$work/bad.txt" ]; then
		cat "$work/log.txt" >&2
		echo "javac failed without file errors" >&2
		exit 1
	fi
	echo "round $round: $(wc -l < "$work/bad.txt") files with errors" >&2
	# the first error of each file is the reason it stays out (written to left-out.txt, which the README names)
	awk '
		/^[^ :]+\.java:[0-9]+: error: / {
			if (pending != "") { print pending; pending = "" }
			f = $0; sub(/:[0-9]+: error: .*/, "", f)
			m = $0; sub(/^[^ ]*: error: /, "", m)
			if (seen[f]++) next
			if (m ~ /cannot find symbol/) { pending = f "\t" m; next }
			print f "\t" m; next
		}
		pending != "" && /^ +symbol: / { s = $0; sub(/^ +symbol: +/, "", s); print pending ": " s; pending = ""; next }
		END { if (pending != "") print pending }' "$work/log.txt" >> "$work/reasons.txt"
	cat "$work/bad.txt" >> "$work/out.txt"
	grep -vxF -f "$work/bad.txt" "$work/in.txt" > "$work/in.next" || true
	mv "$work/in.next" "$work/in.txt"
done

# Paths relative to their source root, as maven-compiler excludes take them.
sort -u "$work/out.txt" | sed -E 's#^(src/main/java|\.\./00[23]_api/src/main/java)/##' | sort -u > "$work/excludes.txt"
mkdir -p target
sort -u "$work/reasons.txt" | awk -F'\t' '!seen[$1]++' > left-out.txt
echo "compiling: $(wc -l < "$work/in.txt") of $(wc -l < "$work/all.txt") files; excluded: $(wc -l < "$work/excludes.txt")" >&2

python3 - "$work/excludes.txt" <<'PY'
import re, sys
names = [l.strip() for l in open(sys.argv[1]) if l.strip()]
body = "".join("\t\t\t\t\t\t<exclude>%s</exclude>\n" % n for n in names)
pom = open("pom.xml").read()
pom = re.sub(r"(<!-- BEGIN build-excludes[^\n]*\n).*?(\t*<!-- END build-excludes -->)",
             lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
PY

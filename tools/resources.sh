#!/usr/bin/env bash
# Resource step of the build: pins every resource id that the Java sources reference to its value in
# R.java (target/res-pin/values/public.xml), packages src/main/res with Debian's aapt into
# target/resources.ap_, and unpacks the classes of androidx.test:monitor for the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
R=src/main/java/com/edu/zjicm/R.java
pin=target/res-pin
mkdir -p "$pin/values"
grep -rhoP --include=*.java --exclude=R.java '(?<![\w.])R\.\w+\.\w+|zjicm\.R\.\w+\.\w+' src stubs \
	| sed 's/^zjicm\.//' | sort -u | awk -v R="$R" '
	BEGIN {
		while ((getline line < R) > 0) {
			if (match(line, /class [a-z_]+ /)) { type = substr(line, RSTART + 6, RLENGTH - 7) }
			else if (match(line, /int [A-Za-z0-9_]+ = [0-9]+;/)) {
				split(substr(line, RSTART + 4, RLENGTH - 5), kv, " = ")
				id[type "." kv[1]] = kv[2]
			}
		}
		print "<resources>"
	}
	{
		split($0, p, "."); key = p[2] "." p[3]
		if (p[2] == "styleable" || !(key in id)) next
		if (p[2] == "id") printf "\t<item type=\"id\" name=\"%s\"/>\n", p[3]
		printf "\t<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", p[2], p[3], id[key]
	}
	END { print "</resources>" }' > "$pin/values/public.xml"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$pin" "${assets[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
(cd target/monitor && jar xf monitor-*.aar classes.jar)

#!/usr/bin/env python3
"""Print a res/values/public.xml pinning the ids of the committed R.java files.
Usage: genpublic.py RES_DIR APP_R.java [LIBRARY_R.java ...]
Only the app's resources that exist under RES_DIR are pinned (aapt refuses a pin of a missing
resource); every entry of a library R file is pinned, since those live in the library's AAR.
Style field names use '_' where the resource name has '.'; here every '_' becomes '.'."""
import glob, os, re, sys

res, app, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
have = set()
layout_ids, value_ids = set(), set()
for f in glob.glob(os.path.join(res, '*', '*')):
    kind = os.path.basename(os.path.dirname(f)).split('-')[0]
    if kind != 'values':
        have.add((kind, os.path.basename(f).split('.')[0]))
    if f.endswith('.xml'):
        text = open(f, encoding='utf-8').read()
        found = re.findall(r'"@\+id/(\w+)"', text)
        have.update(('id', n) for n in found)
        if kind != 'values': layout_ids.update(found)
        for tag, name in re.findall(r'<(\w+(?:-array)?)\s+(?:type="\w+"\s+)?name="([\w.]+)"', text):
            kind = {'string-array': 'array', 'integer-array': 'array', 'item': 'id'}.get(tag, tag)
            have.add((kind, name))
            if kind == 'id': value_ids.add(name)

seen = {}
for f in [app] + libs:
    cls = None
    for line in open(f):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m: cls = m.group(1); continue
        m = re.match(r'\s*public static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and cls and cls != 'styleable':
            name, val = m.group(1), int(m.group(2), 0)
            if cls == 'style': name = name.replace('_', '.')
            if f == app and (cls, name) not in have:
                continue
            seen.setdefault((cls, name), val)
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (t, n), v in sorted(seen.items(), key=lambda kv: kv[1]):
    print(f'  <public type="{t}" name="{n}" id="0x{v:08x}"/>')
# aapt v1 only counts ids declared in values as defined when it checks the pins, so the ids that
# only layouts declare with @+id are declared here too
for n in sorted(layout_ids - value_ids):
    print(f'  <item type="id" name="{n}"/>')
print('</resources>')

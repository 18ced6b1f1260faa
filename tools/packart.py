#!/usr/bin/env python3
"""Writes the placeholder art src/main/assets/x1.bin..x5.bin in BinReader's layout: at each key's
offset a 4-byte big-endian length, then a small solid-colour PNG; zero bytes in between. Images that
are the whole face of a clickable control without text of its own carry a word (WORDS)."""
import colorsys, os, re, struct, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
SRC = os.path.join(HERE, '..', 'src', 'main')
PRESSED = re.compile(r'_(pressed|press|push|click|checked|select)$')
LINE = re.compile(r'line|split')
BUTTON = re.compile(r'btn|butn|button|confirm|knowfinish|getthegame|changaccount|sendmms_back|bind|copynamepass')
LIGHT = re.compile(r'dialog|_bg|background|editback|input|_back$|popup|header|title_|titleback|'
                   r'toplayoutback|dropdownback|checkback|phonesettext|account_[123]$')
# The face of a text-less control: key (name less com_xy_ / com_xy_xylogin_; full name first,
# then without the state suffix) -> word drawn on it.
WORDS = dict(w.split('=') for w in """changaccount=SWITCH onkeytologin_butn=REGISTER login_butn=LOGIN
    finishregin_butn=REGISTER getthegame=GO sendmmsbutn=SEND resetpass_butn=RESET knowfinish=OK
    dropdown=v dropup=^ backbutn=BACK login_changename=SAVE account_editname=EDIT dellhistory=X
    autologin_normal=OFF autologin_checked=ON login_checkback=< account_setnewpassbutn=SAVE
    account_bind=BIND tfloat=MENU tfloat1=< tfloat_gift=GIFT tfloat_bbs=FORUM tfloat_account=USER
    tfloat_help=HELP tfloat_hide=HIDE tfloat_front_gift=GIFT tfloat_front_bbs=FORUM""".split())
# 5x7 font: one base-32 digit per row, high bit on the left.
FONT = dict(zip('ABCDEFGHIKLMNOPRSTUVWX<v^', 'ehhvhhh uhhuhhu ehggghe uhhhhhu vgguggv vgguggg '
    'ehgnhhf hhhvhhh e44444e hikokih ggggggv hrllhhh hhpljhh ehhhhhe uhhuggg uhhukih fgge11u '
    'v444444 hhhhhhe hhhhha4 hhhllla hre4erh 36coc63 00hre40 04erh00'.split()))
LIGHTS = [(255, 255, 255), (245, 245, 245), (236, 242, 248), (248, 244, 236), (234, 242, 234)]

def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

def ink(rgb):
    """White on dark colours, near-black on light ones (whichever contrasts more)."""
    lum = sum(k * (c / 255) ** 2.2 for k, c in zip((0.2126, 0.7152, 0.0722), rgb))
    return (255, 255, 255) if lum < 0.21 else (33, 33, 33)

def png(w, h, rgb, word=''):
    """Plain: an 8-bit RGB PNG of the colour. With a word: a 1-bit palette PNG, the word centred
    in ink() (5x7 glyphs, 1 px apart)."""
    x0, on = (w - 6 * len(word) + 1) // 2, set()
    for i, ch in enumerate(word):
        for y, row in enumerate(FONT[ch]):
            on |= {(x0 + 6 * i + x, (h - 7) // 2 + y) for x in range(5) if int(row, 32) >> 4 - x & 1}
    raw = b''.join(b'\0' + (bytes(sum(128 >> b for b in range(8) if (x + b, y) in on)
                                   for x in range(0, w, 8)) if word else bytes(rgb) * w)
                   for y in range(h))
    head = struct.pack('>IIBBBBB', w, h, *((1, 3) if word else (8, 2)), 0, 0, 0)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', head)
            + (chunk(b'PLTE', bytes(rgb) + bytes(ink(rgb))) if word else b'')
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def word_image(name, rgb, size):
    """(w, h, rgb, word) of a face with a word: 15 px high, buttons at least 48 wide, the floating
    window's pictures square; the plain size when the name has no word."""
    key = re.sub(r'^com_xy_(xylogin_)?', '', name)
    word = WORDS.get(key) or WORDS.get(re.sub(r'_normal$', '', PRESSED.sub('', key)))
    if not word:
        return size + (rgb, '')
    w = max(6 * len(word) + 7, 48 if size == (24, 8) else 15, 24 if name.startswith('tfloat') else 0)
    return w, (w if name.startswith('tfloat') else 15), rgb, word

def style(name, icon_no):
    """(colour, preferred size) of an image; pressed/checked images get a clearly other colour."""
    stem = re.sub(r'_normal$', '', PRESSED.sub('', name))
    pressed = PRESSED.search(name) is not None
    if 'autologin' in name:                       # check box: light grey off, green on
        return ((76, 175, 80) if pressed else (221, 221, 221)), (8, 8)
    if LINE.search(name):
        return (160, 160, 160), ((1, 8) if name.endswith('_v') else (8, 1))
    if BUTTON.search(name) and 'exit_btn' not in name:
        rgb, size = (63, 127, 191), (24, 8)       # blue
        if re.search(r'butnback|copynamepass', name):
            rgb = (31, 58, 92)                    # navy: the light grey link text on it reads
    elif 'exit_btn' in name:
        rgb, size = (140, 140, 140), (24, 8)      # grey cancel button
    elif LIGHT.search(name) and 'iv_bg' not in name:
        rgb, size = LIGHTS[zlib.crc32(stem.encode()) % len(LIGHTS)], (8, 8)
        if pressed:
            return (179, 212, 252), size          # light blue: dark text still reads
    else:                                         # icons: distinct hues
        h = (icon_no(stem) * 0.618034) % 1.0
        rgb = tuple(int(c * 255) for c in colorsys.hsv_to_rgb(h, 0.65, 0.85))
        size = (24, 24) if name.startswith('tfloat') else (8, 8)
    if pressed:
        rgb = tuple(int(c * 0.6) for c in rgb)
    return rgb, size

def main():
    java = open(os.path.join(SRC, 'java', 'com', 'xy', 'xypay', 'utils', 'BinReader.java')).read()
    tables = {}
    for n, key, off in re.findall(r'mapIndex([1-5])\.put\("([^"]+)",\s*(\d+)L\)', java):
        tables.setdefault(int(n), []).append((int(off), key))
    stems = []
    icon_no = lambda s: stems.index(s) if s in stems else (stems.append(s) or len(stems) - 1)
    for n, entries in sorted(tables.items()):
        entries.sort()
        out = bytearray()
        for i, (off, key) in enumerate(entries):
            room = entries[i + 1][0] - off - 4 if i + 1 < len(entries) else 1 << 20
            rgb, size = style(key, icon_no)
            tries = (word_image(key, rgb, size), (2, 2, rgb), (1, 1, rgb))
            data = next(p for p in (png(*t) for t in tries) if len(p) <= room)
            out += bytes(off - len(out)) + struct.pack('>I', len(data)) + data
        with open(os.path.join(SRC, 'assets', 'x%d.bin' % n), 'wb') as f:
            f.write(out)
        print('x%d.bin %d bytes, %d images' % (n, len(out), len(entries)))

if __name__ == '__main__':
    main()
